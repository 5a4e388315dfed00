/*
 * Kotlin function reference that wraps MessageInfoFragment.onInviteSent as a one-argument
 * Function1, so the fragment method can be passed wherever a ContactInvited callback is expected.
 */
package app.messageinfo;

import app.contacts.usecase.ContactsUseCase;

import crypto.app.legacy.thread.message.MessageInfoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class InviteSentReference extends FunctionReferenceImpl implements Function1 {
    public InviteSentReference(MessageInfoFragment messageInfoFragment) {
        // Gives the arity 1, the bound fragment as receiver, and the method name and JVM signature
        // that Kotlin uses to describe and compare the reference.
        super(1, messageInfoFragment, MessageInfoFragment.class, "onInviteSent", "onInviteSent(Lcrypto/app/legacy/contacts/ContactsUseCase$ContactInvited;)V", 0);
    }

    @Override
    public Object invoke(Object contactInvited) {
        ((MessageInfoFragment) this.receiver).onInviteSent((ContactsUseCase.ContactInvited) contactInvited);
        return Unit.INSTANCE;
    }
}

/*
 * Turns the history fragment's onInviteSent into a bound one-argument Kotlin function, so that an
 * invite result can be passed around as a callback and forwarded to that fragment.
 */
package app.conference.history;

import crypto.app.conference.history.ConferenceHistoryFragment;

import app.contacts.usecase.ContactsUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class InviteSentReference extends FunctionReferenceImpl implements Function1 {
    public InviteSentReference(ConferenceHistoryFragment fragment) {
        // The arity is 1 and the receiver bound here is the fragment; the name and signature
        // strings are metadata the reference keeps for its equals and toString.
        super(1, fragment, ConferenceHistoryFragment.class, "onInviteSent", "onInviteSent(Lcrypto/app/legacy/contacts/ContactsUseCase$ContactInvited;)V", 0);
    }

    @Override
    public final Object invoke(Object argument) {
        // An argument of another type fails this cast with ClassCastException, and a null argument
        // fails the check on the next line.
        ContactsUseCase.ContactInvited invited = (ContactsUseCase.ContactInvited) argument;
        Intrinsics.checkNotNullParameter(invited, "p1");
        ((ConferenceHistoryFragment) this.receiver).onInviteSent(invited);
        return Unit.INSTANCE;
    }
}

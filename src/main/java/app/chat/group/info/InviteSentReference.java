/*
 * Wraps the fragment's onInviteSent as a one-argument Kotlin function, so it can be passed where a
 * Function1 is expected.
 */
package app.chat.group.info;

import app.contacts.usecase.ContactsUseCase;

import crypto.app.legacy.chat.info.GroupChatInfoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class InviteSentReference extends FunctionReference implements Function1 {

    public InviteSentReference(GroupChatInfoFragment groupChatInfoFragment) {
        super(1, groupChatInfoFragment, GroupChatInfoFragment.class, "onInviteSent", "onInviteSent(Lcrypto/app/legacy/contacts/ContactsUseCase$ContactInvited;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a ContactInvited or the cast throws; the call always returns Unit.
        ContactsUseCase.ContactInvited invited = (ContactsUseCase.ContactInvited) obj;
        GroupChatInfoFragment fragment = (GroupChatInfoFragment) this.receiver;
        fragment.onInviteSent(invited);
        return Unit.INSTANCE;
    }
}

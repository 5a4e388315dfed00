/*
 * Function-reference wrapper that passes an invite-sent result to the onInviteSent method of the
 * ContactDetailsFragment it was built with, for callers that take a Kotlin Function1.
 */
package app.contacts.details;

import app.contacts.usecase.ContactsUseCase;
import app.ui.base.BaseFragment;
import crypto.app.legacy.contacts.details.ContactDetailsFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ContactDetailsInviteSentHandler extends FunctionReferenceImpl implements Function1 {
    public ContactDetailsInviteSentHandler(ContactDetailsFragment fragment) {
        super(1, fragment, ContactDetailsFragment.class, "onInviteSent", "onInviteSent(Lcrypto/app/legacy/contacts/ContactsUseCase$ContactInvited;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        // The argument is cast to ContactInvited, so any other type fails with ClassCastException;
        // a successful call returns Unit.
        ContactsUseCase.ContactInvited p1 = (ContactsUseCase.ContactInvited) o;
        Intrinsics.checkNotNullParameter(p1, "p1");
        // receiver is the fragment passed to the constructor, which FunctionReferenceImpl stores.
        BaseFragment fragment = (ContactDetailsFragment) this.receiver;
        int defaultCode = ContactDetailsFragment.STATE_DEFAULT;

        fragment.onInviteSent(p1);

        return Unit.INSTANCE;
    }
}

package app.contacts.details;

import app.contacts.usecase.ContactsUseCase;
import app.ui.base.BaseFragment;
import crypto.app.legacy.contacts.details.ContactDetailsFragment;
import j1.s.b.k;

/**
 * Callback bound to a ContactDetailsFragment that passes each ContactInvited result to the
 * fragment's onInviteSent.
 */
public final class ContactDetailsInviteSentHandler extends j1.s.b.j implements j1.s.a.l {
    public ContactDetailsInviteSentHandler(ContactDetailsFragment fragment) {
        super(1, fragment, ContactDetailsFragment.class, "onInviteSent", "onInviteSent(Lcrypto/app/legacy/contacts/ContactsUseCase$ContactInvited;)V", 0);
    }

    @Override
    public Object n(Object o) {
        // Any argument that is not a ContactInvited fails here with ClassCastException.
        ContactsUseCase.ContactInvited p1 = (ContactsUseCase.ContactInvited) o;
        k.g(p1, "p1");
        BaseFragment fragment = (ContactDetailsFragment) this.g_3;
        int defaultCode = ContactDetailsFragment.DEFAULT_CODE;

        fragment.onInviteSent(p1);

        return j1.m.a;
    }
}

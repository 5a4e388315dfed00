package app.conference.history;

import crypto.app.conference.history.ConferenceHistoryFragment;

import app.contacts.usecase.ContactsUseCase;

import j1.m;
import j1.s.a.l;
import j1.s.b.j;
import j1.s.b.k;

/**
 * Function object bound to one fragment. It forwards a single ContactInvited argument to
 * onInviteSent.
 */
public final class InviteSentReference extends j implements l {
    public InviteSentReference(ConferenceHistoryFragment fragment) {
        // The name and signature strings describe the bound method and must follow any rename of
        // onInviteSent.
        super(1, fragment, ConferenceHistoryFragment.class, "onInviteSent", "onInviteSent(Lcrypto/app/legacy/contacts/ContactsUseCase$ContactInvited;)V", 0);
    }

    @Override
    public final Object n(Object argument) {
        // Any other argument type fails here with ClassCastException.
        ContactsUseCase.ContactInvited invited = (ContactsUseCase.ContactInvited) argument;
        k.g(invited, "p1");
        ((ConferenceHistoryFragment) this.g_3).onInviteSent(invited);
        return m.a;
    }
}

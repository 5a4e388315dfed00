package app.link;

import crypto.app.legacy.activity.CryptoActivity;
import app.contacts.usecase.ContactsUseCase;

/**
 * Function object that forwards its one argument to CryptoActivity.onInviteSent; the argument must
 * be a ContactInvited.
 */
public final class InviteSentHandler extends j1.s.b.j implements j1.s.a.l {
    public InviteSentHandler(CryptoActivity cryptoActivity) {
        super(1, cryptoActivity, CryptoActivity.class, "onInviteSent", "onInviteSent(Lcrypto/app/legacy/contacts/ContactsUseCase$ContactInvited;)V", 0);
    }

    @Override
    public Object n(Object o) {
        ((CryptoActivity) g_3).onInviteSent((ContactsUseCase.ContactInvited) o);
        return j1.m.a;
    }
}

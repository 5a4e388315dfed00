package app.contacts.add;

import app.contacts.usecase.ContactsUseCase;
import app.ui.base.BaseFragment;
import crypto.app.legacy.contacts.add.QrXScannerFragment;
import j1.s.a.l;
import j1.s.b.j;
import j1.s.b.k;

/**
 * Callback bound to a QrXScannerFragment that passes each ContactInvited result to the fragment's
 * onInviteSent.
 */
public final class QrScannerInviteSentHandler extends j implements l {
    public QrScannerInviteSentHandler(QrXScannerFragment fragment) {
        super(1, fragment, QrXScannerFragment.class, "onInviteSent", "onInviteSent(Lcrypto/app/legacy/contacts/ContactsUseCase$ContactInvited;)V", 0);
    }

    @Override
    public Object n(Object o) {
        // Any argument that is not a ContactInvited fails here with ClassCastException.
        ContactsUseCase.ContactInvited p1 = (ContactsUseCase.ContactInvited) o;
        k.g(p1, "p1");
        BaseFragment fragment = (QrXScannerFragment) this.g_3;
        int defaultInt = QrXScannerFragment.DEFAULT_INT;

        fragment.onInviteSent(p1);

        return j1.m.a;
    }
}

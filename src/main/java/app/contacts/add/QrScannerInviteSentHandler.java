package app.contacts.add;

import app.contacts.usecase.ContactsUseCase;
import app.link.BaseCryptoActivity;
import app.ui.base.BaseFragment;
import crypto.app.legacy.contacts.add.QrXScannerFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * Callback bound to a QrXScannerFragment that passes each ContactInvited result to the fragment's
 * onInviteSent.
 */
public final class QrScannerInviteSentHandler extends FunctionReferenceImpl implements Function1 {
    /** The scanner's host when the invite is sent: the scanner navigates up at once, so the answer may come after it left. */
    private final BaseCryptoActivity host;

    public QrScannerInviteSentHandler(QrXScannerFragment fragment) {
        super(1, fragment, QrXScannerFragment.class, "onInviteSent", "onInviteSent(Lcrypto/app/legacy/contacts/ContactsUseCase$ContactInvited;)V", 0);
        host = fragment.getBaseActivity();
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not a ContactInvited fails here with ClassCastException.
        ContactsUseCase.ContactInvited p1 = (ContactsUseCase.ContactInvited) o;
        Intrinsics.checkNotNullParameter(p1, "p1");
        BaseFragment fragment = (QrXScannerFragment) this.receiver;
        int defaultInt = QrXScannerFragment.DEFAULT_INT;

        // An answer that comes after the scanner left (no activity any more) is shown by that host
        if (fragment.getActivity() == null && host != null) { host.showInviteResult(p1); return Unit.INSTANCE; }
        fragment.onInviteSent(p1);

        return Unit.INSTANCE;
    }
}

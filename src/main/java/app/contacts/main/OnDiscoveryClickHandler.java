package app.contacts.main;

import app.core.ServiceProvider;
import crypto.app.legacy.contacts.main.ContactsMainFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callback bound to a ContactsMainFragment for the positive button of a discovery row: a pending
 * invite is accepted, a suggestion is invited; other rows do nothing.
 */
public final class OnDiscoveryClickHandler extends FunctionReferenceImpl implements Function1 {
    public OnDiscoveryClickHandler(ContactsMainFragment fragment) {
        super(1, fragment, ContactsMainFragment.class, "onDiscoveryClick", "onDiscoveryClick(Lapp/contacts/main/Contact;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Contact p1 = (Contact) o;
        Intrinsics.checkNotNullParameter(p1, "p1");
        switch (p1.action) {
            case AcceptPending:
                ServiceProvider.getContactsUseCase().acceptContact(p1.cryptoContact.cryptoId, -1);
                break;
            case InviteSuggestion:
                ServiceProvider.getContactsUseCase().checkContactStatus(p1.cryptoContact, null);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}

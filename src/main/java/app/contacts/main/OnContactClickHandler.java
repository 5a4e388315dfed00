package app.contacts.main;

import app.core.ServiceProvider;
import app.contact.CryptoContact;
import app.ui.base.BaseFragment;
import crypto.app.legacy.contacts.main.ContactsMainFragment;
import j1.s.b.k;

import java.util.Objects;

/**
 * Callback bound to a ContactsMainFragment that opens the screen of the contact that was clicked.
 */
public final class OnContactClickHandler extends j1.s.b.j implements j1.s.a.l {
    public OnContactClickHandler(ContactsMainFragment fragment) {
        super(1, fragment, ContactsMainFragment.class, "onContactClick", "onContactClick(Lcrypto/app/legacy/data/contact/CryptoContact;)V", 0);
    }

    @Override
    public Object n(Object o) {
        CryptoContact p1 = (CryptoContact) o;
        k.g(p1, "p1");
        BaseFragment fragment = (ContactsMainFragment) this.g_3;
        int noValue = ContactsMainFragment.NO_VALUE;
        // Throws NullPointerException before any navigation if no fragment was bound.
        Objects.requireNonNull(fragment);

        // Navigates with the fragment's own NavController, using the contact's cryptoId as the
        // key.
        ServiceProvider.getContactsUseCase().navigateToContact(fragment.getNavController(), p1.cryptoId);

        return j1.m.a;
    }
}

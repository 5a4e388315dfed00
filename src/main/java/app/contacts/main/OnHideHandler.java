package app.contacts.main;

import crypto.app.legacy.contacts.main.ContactsMainFragment;
import j1.s.b.k;

import java.util.Objects;

/**
 * Callback bound to a ContactsMainFragment that takes one ContactDiscoveryItem per call.
 */
public final class OnHideHandler extends j1.s.b.j implements j1.s.a.l {
    public OnHideHandler(ContactsMainFragment fragment) {
        super(1, fragment, ContactsMainFragment.class, "onHide", "onHide(Lcrypto/app/legacy/contacts/main/ContactDiscoveryItem;)V", 0);
    }

    @Override
    public Object n(Object o) {
        // Any argument that is not a ContactDiscoveryItem fails here with ClassCastException.
        ContactDiscoveryItem p1 = (ContactDiscoveryItem) o;
        k.g(p1, "p1");
        ContactsMainFragment fragment = (ContactsMainFragment) g_3;
        int noValue = ContactsMainFragment.NO_VALUE;
        // Throws NullPointerException if no fragment was bound.
        Objects.requireNonNull(fragment);

        return j1.m.a;
    }
}

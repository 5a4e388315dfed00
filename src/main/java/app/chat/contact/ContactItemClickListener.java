package app.chat.contact;

import android.view.View;

import app.contact.CryptoContact;

import crypto.app.legacy.chat.contact.ContactListView;

import j1.m;
import j1.s.a.l;

public final class ContactItemClickListener implements d1.v.a.f_2 {
    public final ContactListView view;

    public ContactItemClickListener(ContactListView view) {
        this.view = view;
    }

    @Override
    public final void a(d1.v.a.d<?> item, View view1) {
        // Clicks on other item types are ignored. When no onContactSelected callback is set,
        // nothing happens.
        if (item instanceof ContactItem) {
            l<CryptoContact, m> onContactSelected = view.getOnContactSelected();
            if (onContactSelected != null) {
                onContactSelected.n(((ContactItem) item).contact);
            }
        }
    }
}

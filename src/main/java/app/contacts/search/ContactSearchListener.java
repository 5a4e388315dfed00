package app.contacts.search;

import androidx.appcompat.widget.SearchView;

import crypto.app.legacy.chat.contact.ContactListView;

import j1.s.b.k;

/**
 * Each search-text change is handed unchanged to the dialog's contact list as a filter.
 */
public final class ContactSearchListener implements SearchView.l {
    public final ConferenceAddUserDialog fragment;

    @Override
    public boolean a(String newText) {
        k.g(newText, "newText");
        ContactListView contactListView = this.fragment.contactsListView;
        if (contactListView == null) {
            k.m("contactsListView");
            // Reached when the list view is not set yet. The handler throws instead of filtering.
            throw null;
        }
        contactListView.filterContacts(newText);
        return false;
    }

    public ContactSearchListener(ConferenceAddUserDialog contactSearchDialog) {
        this.fragment = contactSearchDialog;
    }

    @Override
    public boolean b(String query) {
        k.g(query, "query");
        return false;
    }
}

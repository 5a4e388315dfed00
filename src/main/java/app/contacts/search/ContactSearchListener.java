/*
 * Filters the add-user dialog's contact list on every change to the search text; submitting the
 * query does nothing extra.
 */
package app.contacts.search;

import androidx.appcompat.widget.SearchView;

import crypto.app.legacy.chat.contact.ContactListView;

import kotlin.jvm.internal.Intrinsics;

public final class ContactSearchListener implements SearchView.OnQueryTextListener {
    public final ConferenceAddUserDialog fragment;

    @Override
    public boolean onQueryTextChange(String newText) {
        Intrinsics.checkNotNullParameter(newText, "newText");
        ContactListView contactListView = this.fragment.contactsListView;
        // The dialog's contactsListView must be assigned before the first text change, otherwise
        // UninitializedPropertyAccessException is thrown.
        if (contactListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactsListView");
            throw null;
        }
        contactListView.filterContacts(newText);
        // Returning false lets the SearchView also run its default handling, such as showing
        // suggestions.
        return false;
    }

    public ContactSearchListener(ConferenceAddUserDialog contactSearchDialog) {
        this.fragment = contactSearchDialog;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        return false;
    }
}

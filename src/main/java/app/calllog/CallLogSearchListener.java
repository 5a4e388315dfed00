/*
 * Forwards each change of the call-contact search box text to the fragment's contact list filter,
 * and does nothing on submit. Both callbacks return false, leaving the search view's default
 * handling in place.
 */
package app.calllog;

import androidx.appcompat.widget.SearchView;

import crypto.app.legacy.calllog.CallContactFragment;
import crypto.app.legacy.chat.contact.ContactListView;

import kotlin.jvm.internal.Intrinsics;

public final class CallLogSearchListener implements SearchView.OnQueryTextListener {
    public final CallContactFragment fragment;

    public CallLogSearchListener(CallContactFragment callContactFragment) {
        this.fragment = callContactFragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Intrinsics.checkNotNullParameter(newText, "newText");
        ContactListView contactListView = this.fragment.contactsListView;
        // An unset contacts list view throws an uninitialized-property error rather than skipping
        // the filter.
        if (contactListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactsListView");
            throw null;
        }
        contactListView.filterContacts(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        return false;
    }
}

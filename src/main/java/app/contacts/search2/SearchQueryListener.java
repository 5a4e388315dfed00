/*
 * Sends every non-null change of the search box text into the search view model's query channel,
 * where it is debounced; submit is ignored. Both callbacks return false so the search view keeps
 * its default handling.
 */
package app.contacts.search2;

import com.search.material.library.MaterialSearchView;

import crypto.app.legacy.contacts.search.ContactSearchFragment;

public final class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {
    public final ContactSearchFragment fragment;

    public SearchQueryListener(ContactSearchFragment contactSearchFragment) {
        this.fragment = contactSearchFragment;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        if (str != null) {
            // Feed the typed text into the view model's query channel
            ((ContactSearchViewModel) this.fragment.viewModel.getValue()).queryFlow.offer(str);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        return false;
    }
}

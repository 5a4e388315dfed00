package app.contacts.search2;

import com.search.material.library.MaterialSearchView;

import crypto.app.legacy.contacts.search.ContactSearchFragment;

/**
 * Query listener for contact search; both callbacks return false, so neither consumes the event.
 */
public final class SearchQueryListener implements MaterialSearchView.d {
    public final ContactSearchFragment fragment;

    public SearchQueryListener(ContactSearchFragment contactSearchFragment) {
        this.fragment = contactSearchFragment;
    }

    @Override
    public boolean a(String str) {
        // Null text is dropped and the view model keeps its last query.
        if (str != null) {
            // Feed the typed text into the view model's query channel
            ((ContactSearchViewModel) this.fragment.viewModel.getValue()).queryFlow.d(str);
        }
        return false;
    }

    @Override
    public boolean b(String str) {
        return false;
    }
}

/*
 * Forwards every keystroke in a SearchView to the fragment's SearchViewModel as a SearchAction, so
 * the list can be filtered while the user types; submitting the query does nothing extra.
 */
package app.chat.single;

import androidx.appcompat.widget.SearchView;

import crypto.app.legacy.chat.single.CreateChatSingleFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final CreateChatSingleFragment fragment;

    public SearchQueryListener(CreateChatSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intrinsics.checkNotNullParameter(query, "query");

        // Returning false lets the SearchView do its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Intrinsics.checkNotNullParameter(newText, "newText");

        // The full current text, not just the change, goes into each action; clearing the box
        // sends an empty query.
        SearchViewModel viewModel = fragment.getViewModel();
        SearchViewModel.SearchAction action = new SearchViewModel.SearchAction(newText);
        viewModel.searchActions.setValue(action);
        return false;
    }
}

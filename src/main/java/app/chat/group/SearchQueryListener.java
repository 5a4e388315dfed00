/*
 * Posts each change of the search text, including an empty one, to the view model's searchEvents
 * as a SearchAction.
 */
package app.chat.group;

import androidx.appcompat.widget.SearchView;

import crypto.app.legacy.chat.group.CreateGroupChatContactListFragment;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final CreateGroupChatContactListFragment fragment;

    public SearchQueryListener(CreateGroupChatContactListFragment createGroupChatContactListFragment) {
        this.fragment = createGroupChatContactListFragment;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        CreateGroupChatViewModel search = this.fragment.getViewModel();
        CreateGroupChatViewModel.SearchAction action = new CreateGroupChatViewModel.SearchAction(query);
        // setValue must run on the main thread, which is where SearchView delivers these
        // callbacks.
        search.searchEvents.setValue(action);
        // Returning false in both callbacks leaves SearchView to do its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        return false;
    }
}

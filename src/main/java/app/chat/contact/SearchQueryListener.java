/*
 * Sends each change to the search text into the fragment's view model as a SearchAction on
 * searchEvents.
 */
package app.chat.contact;

import androidx.appcompat.widget.SearchView;

import crypto.app.legacy.chat.contact.AddParticipantsFragment;

public final class SearchQueryListener implements SearchView.OnQueryTextListener
{
	public final AddParticipantsFragment fragment;

	public SearchQueryListener(AddParticipantsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView's default behaviour.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		fragment.getViewModel().searchEvents.setValue(new AddParticipantsViewModel.SearchAction(newText));
		return false;
	}

}

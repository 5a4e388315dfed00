/*
 * Shows the suggested-contacts list. Once the activity exists, it observes the view model's
 * suggestions and passes each new list to showContacts. That method posts either a menu action or
 * a dismiss action back to the shared view model, depending on whether the list is empty.
 * reloadData launches LoadSuggestions in the view model's coroutine scope.
 */
package app.contacts.discovery;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.contacts.main.Contact;

import com.biokoda.biocoded.R;

import java.util.List;
import androidx.lifecycle.ViewModelKt;
import app.settings.CoroutineUtils;

public final class ContactSuggestionsFragment extends ContactDiscoveryBaseFragment {
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Tied to the view lifecycle owner, so updates stop after onDestroyView. Each list is cast
		// to a list of contacts before it is shown.
		getViewModel().suggestions.observe(getViewLifecycleOwner(), new Observer<List<? extends Contact>>() {
			@Override
			public final void onChanged(List<? extends Contact> list) {
				List<Contact> data = (List<Contact>) list;
				ContactSuggestionsFragment.this.showContacts(data);
			}
		});
	}

	@Override
	public void onTeardown() {
	}

	@Override
	public void showContacts(List<Contact> data) {
		super.showContacts(data);
		boolean isEmpty = data.isEmpty();
		final ContactDiscoveryViewModel viewModel = getViewModel();
		final ContactDiscoveryViewModel.ContactDiscoveryAction action;
		// An empty list posts DismissAction. Any other list posts ShowMenu with the suggestions
		// menu.
		if (isEmpty) {
			action = ContactDiscoveryViewModel.ContactDiscoveryAction.DismissAction.INSTANCE;
		} else if (isEmpty) {
			return;
		} else {
			action = new ContactDiscoveryViewModel.ContactDiscoveryAction.ShowMenu(R.menu.crypto_fragment_contact_suggestions);
		}
		viewModel.postAction(action);
	}

	@Override
	public void reloadData() {
		final ContactDiscoveryViewModel viewModel = getViewModel();
		CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new LoadSuggestions(viewModel, null), 3, null);
	}
}

/*
 * Shows the sent-invites list. Once the activity exists, it observes the view model's sentInvites
 * and passes each new list to showContacts. That method posts either a menu action or a dismiss
 * action back to the shared view model, depending on whether the list is empty. reloadData
 * launches LoadNotAccepted in the view model's coroutine scope.
 */
package app.contacts.discovery;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.contacts.main.Contact;

import com.biokoda.biocoded.R;

import java.util.List;
import androidx.lifecycle.ViewModelKt;
import app.settings.CoroutineUtils;

public final class ContactInvitesFragment extends ContactDiscoveryBaseFragment {
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Tied to the view lifecycle owner, so updates stop once the view is destroyed. The raw
		// Observer casts each value to a list of contacts.
		getViewModel().sentInvites.observe(getViewLifecycleOwner(), new Observer() {
			@Override
			public final void onChanged(Object obj) {
				List<Contact> data = (List) obj;
				ContactInvitesFragment.this.showContacts(data);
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
		// An empty list posts DismissAction. Any other list posts ShowMenu with the invites menu.
		if (isEmpty) {
			action = ContactDiscoveryViewModel.ContactDiscoveryAction.DismissAction.INSTANCE;
		} else if (isEmpty) {
			return;
		} else {
			action = new ContactDiscoveryViewModel.ContactDiscoveryAction.ShowMenu(R.menu.crypto_fragment_contact_invites);
		}
		viewModel.postAction(action);
	}

	@Override
	public void reloadData() {
		final ContactDiscoveryViewModel viewModel = getViewModel();
		CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new LoadNotAccepted(viewModel, null), 3, null);
	}
}

/*
 * Click listener for the favourite toggle on the contact details screen. It flips the view's
 * selected state at once and asks the view model to store the opposite of the contact's saved
 * favourite flag.
 */
package app.contacts.details;

import android.view.View;

import app.contact.ContactWithCircles;
import app.contact2.ContactEntity;
import crypto.app.legacy.contacts.details.ContactDetailsFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import androidx.lifecycle.ViewModelKt;
import app.settings.CoroutineUtils;

public final class ContactDetailsToggleClickListener implements View.OnClickListener {
    public final ContactDetailsFragment fragment;

    public ContactDetailsToggleClickListener(ContactDetailsFragment contactDetailsFragment) {
        this.fragment = contactDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "v");
        // The view flips before the contact check, so it changes on every click, whether or not a
        // contact is loaded.
        view.setSelected(!view.isSelected());
        ContactDetailsFragment detailsFragment = this.fragment;
        int defaultCode = ContactDetailsFragment.STATE_DEFAULT;
        {
            ContactWithCircles data = detailsFragment.getViewModel().contactData.getValue();
            if (data != null) {
                ContactDetailsViewModel viewModel = this.fragment.getViewModel();
                ContactEntity contact = data.contact;
                String cryptoUserId = contact.cryptoId;
                // The new value comes from the stored contact, not from the view: a saved false
                // gives true whatever the view shows.
                boolean favorite = !contact.isFavorite;
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(cryptoUserId, "cryptoUserId");
                // The coroutine runs in the view model's scope, so it is tied to that view model's
                // lifetime rather than the fragment's.
                CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ToggleFavoriteCoroutine(cryptoUserId, favorite, null), 3, null);
            }
        }

    }
}

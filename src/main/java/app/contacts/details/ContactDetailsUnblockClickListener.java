/*
 * Click listener on the contact details screen that unblocks the contact shown through the shared
 * ContactsUseCase and then leaves the screen. It does the reverse of the block dialog, with no
 * confirmation step.
 */
package app.contacts.details;

import android.view.View;

import androidx.navigation.NavController;

import app.core.ServiceProvider;
import app.contacts.usecase.ContactsUseCase;
import app.contact.ContactWithCircles;
import crypto.app.legacy.contacts.details.ContactDetailsFragment;
import crypto.app.proto.UserContactAction;
import crypto.app.proto.UserContactActionType;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.fragment.NavHostFragment;

public final class ContactDetailsUnblockClickListener implements View.OnClickListener {
    public final ContactDetailsFragment fragment;

    public ContactDetailsUnblockClickListener(ContactDetailsFragment contactDetailsFragment) {
        this.fragment = contactDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        ContactDetailsFragment detailsFragment = this.fragment;
        int defaultCode = ContactDetailsFragment.STATE_DEFAULT;
        {
            ContactWithCircles data = detailsFragment.getViewModel().contactData.getValue();
            // Without a loaded contact the click does nothing.
            if (data != null) {
                ContactsUseCase contactsUseCase = ServiceProvider.getContactsUseCase();
                String cryptoUserId = data.contact.cryptoId;
                boolean isEmpty = false;
                Intrinsics.checkNotNullParameter(cryptoUserId, "cryptoUserId");
                if (cryptoUserId.length() == 0) {
                    isEmpty = true;
                }

                // An empty cryptoId sends no unblock action, but navigation up still happens.
                if (!isEmpty) {
                    contactsUseCase.contactAction(cryptoUserId, new UserContactAction.Builder().action_type(UserContactActionType.ucat_unblock).build(), null);
                }

                // findNavController throws IllegalStateException when the fragment has no
                // NavController; navigateUp goes back one screen.
                NavController navController = NavHostFragment.findNavController(this.fragment);
                navController.navigateUp();
            }
        }

    }
}

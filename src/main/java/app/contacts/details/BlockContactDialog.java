/*
 * Confirmation dialog on the contact details screen whose positive button blocks the contact shown
 * and leaves the screen. It reads the contact from the fragment's view model, sends a block action
 * through the shared ContactsUseCase, then navigates up; the negative button does nothing.
 */
package app.contacts.details;

import android.content.Context;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.core.ServiceProvider;
import app.contacts.usecase.ContactsUseCase;
import app.contact.ContactWithCircles;
import crypto.app.legacy.contacts.details.ContactDetailsFragment;
import crypto.app.proto.UserContactAction;
import crypto.app.proto.UserContactActionType;
import kotlin.jvm.internal.Intrinsics;

public final class BlockContactDialog extends app.account.BlockContactDialog {
    public final ContactDetailsFragment fragment;

    public BlockContactDialog(ContactDetailsFragment contactDetailsFragment, Context context, int i) {
        super(context, i);
        this.fragment = contactDetailsFragment;
    }

    @Override
    public void onPositiveClick() {
        ContactDetailsFragment detailsFragment = this.fragment;
        int defaultCode = ContactDetailsFragment.STATE_DEFAULT;
        {
            ContactWithCircles data = detailsFragment.getViewModel().contactData.getValue();
            // While the view model holds no contact yet, nothing happens, not even navigation.
            if (data != null) {
                ContactsUseCase contactsUseCase = ServiceProvider.getContactsUseCase();
                String cryptoUserId = data.contact.cryptoId;
                boolean isEmpty = false;
                Intrinsics.checkNotNullParameter(cryptoUserId, "cryptoUserId");
                if (cryptoUserId.length() == 0) {
                    isEmpty = true;
                }

                // An empty cryptoId skips the block request, but the screen is still left.
                if (!isEmpty) {
                    contactsUseCase.contactAction(cryptoUserId, new UserContactAction.Builder().action_type(UserContactActionType.ucat_block).build(), null);
                }

                Intrinsics.checkParameterIsNotNull(detailsFragment, "$this$findNavController");
                NavController navController = NavHostFragment.findNavController(detailsFragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                // navigateUp goes back one screen, unlike the edit screen's discard dialog, which
                // pops back to mainFragment.
                navController.navigateUp();
            }
        }

    }

    @Override
    public void onNegativeClick() {
    }
}

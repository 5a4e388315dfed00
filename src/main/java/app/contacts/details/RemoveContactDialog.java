/*
 * Confirmation dialog on the contact details screen whose positive button removes the contact
 * shown through the shared ContactsUseCase and goes back one screen; the negative button does
 * nothing.
 */
package app.contacts.details;

import android.content.Context;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.core.ServiceProvider;
import app.contact.ContactWithCircles;
import crypto.app.legacy.contacts.details.ContactDetailsFragment;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveContactDialog extends app.account.RemoveContactDialog {
    public final ContactDetailsFragment fragment;

    public RemoveContactDialog(ContactDetailsFragment contactDetailsFragment, Context context, int i) {
        super(context, i);
        this.fragment = contactDetailsFragment;
    }

    @Override
    public void onPositiveClick() {
        ContactDetailsFragment detailsFragment = this.fragment;
        int defaultCode = ContactDetailsFragment.STATE_DEFAULT;
        {
            ContactWithCircles data = detailsFragment.getViewModel().contactData.getValue();
            // With no loaded contact, neither removal nor navigation happens.
            if (data != null) {
                // Unlike the block and unblock paths, the id is passed on without an empty check.
                ServiceProvider.getContactsUseCase().removeContact(data.contact.cryptoId);
                Intrinsics.checkParameterIsNotNull(detailsFragment, "$this$findNavController");
                NavController navController = NavHostFragment.findNavController(detailsFragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                // Goes back only one level, whereas the edit screen's discard dialog pops back to
                // mainFragment.
                navController.navigateUp();
            }
        }

    }

    @Override
    public void onNegativeClick() {
    }
}

/*
 * Confirmation dialog for the contact edit screen whose positive button removes the contact being
 * edited and returns to the main screen; the negative button does nothing.
 */
package app.contacts.details;

import android.content.Context;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.core.ServiceProvider;
import app.contact.ContactWithCircles;
import app.account.RemoveContactDialog;
import com.biokoda.biocoded.R;
import crypto.app.legacy.contacts.details.ContactEditFragmentNew;
import kotlin.jvm.internal.Intrinsics;

public final class ContactEditDiscardDialog extends RemoveContactDialog {
    public final ContactEditFragmentNew fragment;

    public ContactEditDiscardDialog(ContactEditFragmentNew contactEditFragmentNew, Context context, int i) {
        super(context, i);
        this.fragment = contactEditFragmentNew;
    }

    @Override
    public void onPositiveClick() {
        ContactEditFragmentNew editFragment = this.fragment;
        int defaultFlag = ContactEditFragmentNew.DEFAULT_FLAG;
        {
            ContactWithCircles data = editFragment.getViewModel().contactData.getValue();
            // While the view model has no contact, nothing is removed and no navigation happens.
            if (data != null) {
                ServiceProvider.getContactsUseCase().removeContact(data.contact.cryptoId);
                Intrinsics.checkParameterIsNotNull(editFragment, "$this$findNavController");
                NavController navController = NavHostFragment.findNavController(editFragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                // With inclusive set to false, every entry above mainFragment is popped but
                // mainFragment itself stays, so the screens stacked over it, edit included, are
                // removed.
                navController.popBackStack(R.id.mainFragment, false);
            }
        }

    }

    @Override
    public void onNegativeClick() {
    }
}

/*
 * Handles three clicks on the contact edit screen, chosen by kind. Kind 0 navigates up, kind 1
 * shows ContactEditDiscardDialog with the remove-contact title, and kind 2 shows
 * ContactEditCancelDialog with the block-contact title.
 */
package crypto.app.legacy.contacts.details;

import android.view.View;

import androidx.navigation.NavController;

import app.contacts.details.ContactEditCancelDialog;
import app.contacts.details.ContactEditDiscardDialog;

import androidx.navigation.fragment.NavHostFragment;

import com.biokoda.biocoded.R;

public final class ContactEditClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Every case casts this to ContactEditFragmentNew, and the dialogs receive it together with
     * its activity. A target of another type throws ClassCastException on click.
     */
    public final Object target;

    public ContactEditClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ContactEditFragmentNew fragment = (ContactEditFragmentNew) this.target;

                NavController controller = NavHostFragment.findNavController(fragment);
                // Pops back to the previous destination; no rename is started on this path.
                controller.navigateUp();
                return;
            case 1:
                ContactEditFragmentNew it = (ContactEditFragmentNew) this.target;
                new ContactEditDiscardDialog(it, it.getActivity(), R.string.crypto_dialog_remove_contact_title).show();
                return;
            case 2:
                ContactEditFragmentNew it2 = (ContactEditFragmentNew) this.target;
                new ContactEditCancelDialog(it2, it2.getActivity(), R.string.crypto_dialog_block_contact_title).show();
                return;
            default:
                throw null;
        }
    }
}

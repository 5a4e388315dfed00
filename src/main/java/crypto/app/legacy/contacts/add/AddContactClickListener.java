/*
 * Handles three clicks on the add-contact screen, chosen by kind: 0 navigates up, 1 opens the
 * add-by-address screen and 2 opens the QR scanner. Each case uses the NavController of the
 * AddContactMainFragment held as target.
 */
package crypto.app.legacy.contacts.add;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.core.FileUtils;


import androidx.navigation.ActionOnlyNavDirections;

import com.biokoda.biocoded.R;

public final class AddContactClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Every case casts this to AddContactMainFragment, so a target of any other type throws
     * ClassCastException on click.
     */
    public final Object target;

    public AddContactClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AddContactMainFragment it = (AddContactMainFragment) this.target;
                NavHostFragment.findNavController(it).navigateUp();
                return;
            case 1:
                AddContactMainFragment fragment = (AddContactMainFragment) this.target;
                int flags2 = AddContactMainFragment.DEFAULT_FLAG;
                NavController controller = NavHostFragment.findNavController(fragment);

                // ActionOnlyNavDirections carries only the action id and no arguments; it is
                // handed to FileUtils.navigateWithAnimation along with the controller.
                FileUtils.navigateWithAnimation(controller, new ActionOnlyNavDirections(R.id.action_to_add_contact_address_fragment));

                return;
            case 2:
                AddContactMainFragment scanFragment = (AddContactMainFragment) this.target;
                int flags3 = AddContactMainFragment.DEFAULT_FLAG;
                NavController scanController = NavHostFragment.findNavController(scanFragment);

                FileUtils.navigateWithAnimation(scanController, new ActionOnlyNavDirections(R.id.action_to_qr_scanner_fragment));
                return;
            default:
                throw null;
        }
    }
}

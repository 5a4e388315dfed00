/*
 * Handles clicks on the account settings screen. The kind passed to the constructor picks the
 * action, and the fragment passed with it is the AccountSettingsFragment that the action runs on.
 * Kind 0 pops the navigation back stack, and kind 1 opens the credential-editing dialog for that
 * fragment's current profile.
 */
package crypto.app.settings.account;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.navigation.fragment.NavHostFragment;
import androidx.fragment.app.FragmentManager;

import com.biokoda.biocoded.R;

import app.data.model.ContactProfile;
import app.settings.account.EditUserCredentialsDialogFragment;

public final class AccountSettingsClickListener implements View.OnClickListener {
    /**
     * Selects the action: 0 navigates up and 1 opens the edit dialog. Any other value makes
     * onClick throw a NullPointerException.
     */
    public final int kind;
    /**
     * Held as Object and cast to AccountSettingsFragment on each use, so passing another type
     * fails with a ClassCastException when the view is clicked.
     */
    public final Object settingsFragment;

    public AccountSettingsClickListener(int i, Object obj) {
        this.kind = i;
        this.settingsFragment = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ContactProfile profile = ((AccountSettingsFragment)settingsFragment).profile;
                EditUserCredentialsDialogFragment frag = new EditUserCredentialsDialogFragment();
                Bundle args = new Bundle();
                // The dialog gets the profile through its arguments under the "profileData" key.
                args.putParcelable("profileData", profile);
                frag.setArguments(args);
                // The settings fragment is the dialog's target, with request code 1
                frag.setTargetFragment((AccountSettingsFragment) this.settingsFragment, 1);
                // Shown through the settings fragment's parent fragment manager, tagged with the
                // edit-account string.
                frag.show(((AccountSettingsFragment)this.settingsFragment).getParentFragmentManager(), ((AccountSettingsFragment)this.settingsFragment).getString(R.string.crypto_pref_edit_account));
                return;
            }
            throw null;
        }
        NavHostFragment.findNavController(((AccountSettingsFragment)this.settingsFragment)).navigateUp();
    }
}

package crypto.app.settings.account;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.navigation.fragment.NavHostFragment;
import androidx.fragment.app.FragmentManager;

import com.biokoda.biocoded.R;

import app.data.model.ContactProfile;
import app.settings.account.EditUserCredentialsDialogFragment;

/**
 * One listener class serves several views. kind picks the action, and settingsFragment must be an
 * AccountSettingsFragment for kinds 0 and 1.
 */
public final class AccountSettingsClickListener implements View.OnClickListener {
    public final int kind;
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
                args.putParcelable("profileData", profile);
                frag.R0(args);
                // Make the settings fragment the dialog's target, with request code 1
                Fragment target = (AccountSettingsFragment) this.settingsFragment;
                FragmentManager dialogManager = frag.w_2;
                FragmentManager targetManager;
                if (target != null) {
                    targetManager = target.w_2;
                } else {
                    targetManager = null;
                }
                // When both fragments already have a manager, they must be the same one. Otherwise
                // the target is refused.
                if (dialogManager != null && targetManager != null && dialogManager != targetManager) {
                    throw new IllegalArgumentException("Fragment " + target
                            + " must share the same FragmentManager to be set as a target fragment");
                }
                // This walks the target chain from the settings fragment. Meeting the dialog
                // itself would form a loop, so that is rejected.
                for (Fragment current = target; current != null; current = current.Z()) {
                    if (current == frag) {
                        throw new IllegalArgumentException("Setting " + target + " as the target of " + frag
                                + " would create a target cycle");
                    }
                }
                // If either side has no manager yet, the target object itself is stored. Once both
                // have one, only target.j_3 is stored and the direct reference is cleared.
                if (target == null) {
                    frag.m_2 = null;
                    frag.l_2 = null;
                } else if (frag.w_2 == null || target.w_2 == null) {
                    frag.m_2 = null;
                    frag.l_2 = target;
                } else {
                    frag.m_2 = target.j_3;
                    frag.l_2 = null;
                }
                frag.n_2 = 1;
                frag.h1(((AccountSettingsFragment)this.settingsFragment).P(), ((AccountSettingsFragment)this.settingsFragment).X(R.string.crypto_pref_edit_account));
                return;
            }
            // Any kind other than 0 or 1 throws a NullPointerException.
            throw null;
        }
        NavHostFragment.findNavController(((AccountSettingsFragment)this.settingsFragment)).l();
    }
}

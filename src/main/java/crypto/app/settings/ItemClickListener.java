/*
 * Handles clicks on the settings root screen and picks an action by the index fixed at
 * construction. SettingsRootFragment builds one listener per control: index 0 for the toolbar's up
 * arrow and 1 to 6 for its six headers, each holding the fragment as target. Index 0 navigates up
 * through the fragment's NavHostFragment. Indexes 1 to 6 each pass an action-only direction to
 * FileUtils.navigateWithAnimation on the fragment's nav controller.
 */
package crypto.app.settings;

import android.view.View;

import androidx.navigation.NavController;

import app.core.FileUtils;

import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ActionOnlyNavDirections;

import com.biokoda.biocoded.R;

public final class ItemClickListener
        implements View.OnClickListener {
    // 0 navigates up, 1 to 6 open the settings screen of the clicked header
    public final int index;
    /**
     * Held as Object but cast to SettingsRootFragment on every click, so a listener built over any
     * other type fails with ClassCastException only when clicked, not when built.
     */
    public final Object target;

    public ItemClickListener(int i, Object o) {
        this.index = i;
        this.target = o;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i == 0) {
            // Up navigation finds the controller through the fragment's host, not through
            // getNavController, so this branch has no null check.
            NavHostFragment.findNavController((SettingsRootFragment) this.target).navigateUp();
        } else if (i == 1) {
            SettingsRootFragment settingsRootFragment = (SettingsRootFragment) this.target;
            NavController navController = settingsRootFragment.getNavController();
            // A null controller makes the click do nothing instead of failing; the same check
            // guards every header branch below.
            if (navController != null) {
                FileUtils.navigateWithAnimation(navController, new ActionOnlyNavDirections(R.id.action_to_privacySettingsFragment));
            }
        } else if (i == 2) {
            SettingsRootFragment settingsRootFragment2 = (SettingsRootFragment) this.target;
            NavController navController2 = settingsRootFragment2.getNavController();
            if (navController2 != null) {
                // Example: tapping the account header, which is registered with index 2, lands
                // here and opens the account settings destination.
                FileUtils.navigateWithAnimation(navController2, new ActionOnlyNavDirections(R.id.action_to_accountSettingsFragment));
            }
        } else if (i == 3) {
            SettingsRootFragment settingsRootFragment3 = (SettingsRootFragment) this.target;
            NavController navController3 = settingsRootFragment3.getNavController();
            if (navController3 != null) {
                FileUtils.navigateWithAnimation(navController3, new ActionOnlyNavDirections(R.id.action_to_contactSettingsFragment));
            }
        } else if (i == 4) {
            SettingsRootFragment settingsRootFragment4 = (SettingsRootFragment) this.target;
            NavController navController4 = settingsRootFragment4.getNavController();
            if (navController4 != null) {
                FileUtils.navigateWithAnimation(navController4, new ActionOnlyNavDirections(R.id.action_to_notificationSettingsFragment));
            }
        } else if (i == 5) {
            SettingsRootFragment settingsRootFragment5 = (SettingsRootFragment) this.target;
            NavController navController5 = settingsRootFragment5.getNavController();
            if (navController5 != null) {
                FileUtils.navigateWithAnimation(navController5, new ActionOnlyNavDirections(R.id.action_to_advancedSettingsFragment));
            }
        } else if (i == 6) {
            SettingsRootFragment settingsRootFragment6 = (SettingsRootFragment) this.target;
            NavController navController6 = settingsRootFragment6.getNavController();
            if (navController6 != null) {
                FileUtils.navigateWithAnimation(navController6, new ActionOnlyNavDirections(R.id.action_to_developerSettingsFragment));
            }
        } else {
            // The constructor accepts any index, but one outside 0 to 6 throws
            // NullPointerException on the first click.
            throw null;
        }
    }
}

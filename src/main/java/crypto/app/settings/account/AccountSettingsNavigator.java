/*
 * Supplies navigation actions for the account settings screen as no-argument Kotlin functions, so
 * they can be passed where a callback returning Unit is expected. The kind chosen at construction
 * picks one of four destinations. invoke moves the AccountSettingsFragment's nav controller there
 * through FileUtils.navigateWithAnimation.
 */
package crypto.app.settings.account;

import androidx.navigation.fragment.NavHostFragment;

import com.biokoda.biocoded.R;

import app.core.FileUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.ActionOnlyNavDirections;

public final class AccountSettingsNavigator extends Lambda implements Function0 {
    /**
     * Destination selector: 0 is aliases, 1 is devices, 2 is change password and 3 is events. Any
     * other value makes invoke throw a NullPointerException.
     */
    public final int kind;
    public final Object settingsFragment;

    public AccountSettingsNavigator(int i, Object obj) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.kind = i;
        this.settingsFragment = obj;
    }

    @Override // j1.s.a.a
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                FileUtils.navigateWithAnimation(NavHostFragment.findNavController(((AccountSettingsFragment)this.settingsFragment)), new ActionOnlyNavDirections(R.id.action_to_accountDevicesSettingsFragment));
                return Unit.INSTANCE;
            } else if (i == 2) {
                FileUtils.navigateWithAnimation(NavHostFragment.findNavController(((AccountSettingsFragment)this.settingsFragment)), new ActionOnlyNavDirections(R.id.action_to_ChangePasswordFragment));
                return Unit.INSTANCE;
            } else if (i == 3) {
                FileUtils.navigateWithAnimation(NavHostFragment.findNavController(((AccountSettingsFragment)this.settingsFragment)), new ActionOnlyNavDirections(R.id.action_to_accountEventSettingsFragment));
                return Unit.INSTANCE;
            } else {
                throw null;
            }
        } else {
            FileUtils.navigateWithAnimation(NavHostFragment.findNavController(((AccountSettingsFragment)this.settingsFragment)), new ActionOnlyNavDirections(R.id.action_to_accountAliasesSettingsFragment));
            return Unit.INSTANCE;
        }
    }
}

/*
 * A no-argument callback bound to one settings fragment. Each call refreshes that fragment's
 * auto-delete row through the static updateAutoDeleteItem helper and returns Unit, changing no
 * setting itself.
 */
package app.settings.privacy.pin;

import crypto.app.settings.privacy.PrivacySettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivacyRefreshAction extends Lambda implements Function0 {
    public final PrivacySettingsFragment $settingsFragment;

    public PrivacyRefreshAction(PrivacySettingsFragment fragment) {
        super(0);
        this.$settingsFragment = fragment;
    }

    @Override
    public Object invoke() {
        PrivacySettingsFragment.updateAutoDeleteItem(this.$settingsFragment);
        return Unit.INSTANCE;
    }
}

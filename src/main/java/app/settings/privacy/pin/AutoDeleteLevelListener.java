/*
 * Takes a chosen auto-delete level as a Number and stores its int value through the prefs helper.
 * It then has the settings fragment refresh its auto-delete row to show the new value.
 */
package app.settings.privacy.pin;

import app.core.ServiceProvider;

import crypto.app.settings.privacy.PrivacySettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


public final class AutoDeleteLevelListener extends Lambda implements Function1 {
    public final PrivacySettingsFragment $settingsFragment;

    public AutoDeleteLevelListener(PrivacySettingsFragment fragment) {
        super(1);
        this.$settingsFragment = fragment;
    }

    @Override
    public Object invoke(Object level) {
        // The argument must be a Number or this throws ClassCastException; intValue() drops any
        // fraction, so 2.7 is stored as 2.
        int intValue = ((Number) level).intValue();
        ServiceProvider.getPrefsHelper().setAutoDeleteLevel(intValue);
        PrivacySettingsFragment.updateAutoDeleteItem(this.$settingsFragment);
        return Unit.INSTANCE;
    }
}

/*
 * Three no-argument callbacks that update the screenshot item of a PrivacySettingsFragment and
 * redraw it through refreshItem. Action 0 also stores flagSecure as false before clearing the
 * item's running flag. Action 1 clears that flag without touching preferences. Action 2 sets it
 * from the stored isFlagSecure value.
 */
package unnamed;

import android.content.SharedPreferences;

import app.core.ServiceProvider;
import crypto.app.settings.privacy.PrivacySettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivacySettingsAction extends Lambda<Unit> implements Function0<Unit> {
    public final int action;
    public final Object fragment;

    @Override
    public final Unit invoke() {
        switch (this.action) {
            case 0:
                SharedPreferences.Editor editor = ServiceProvider.getPreferences().sharedPreferences.edit();
                // The preference is written before the item is refreshed, and apply() updates the
                // in-memory value at once, so the redraw already sees false.
                editor.putBoolean("flagSecure", false);
                editor.apply();
                PrivacySettingsFragment.getScreenshotItem((PrivacySettingsFragment) this.fragment).running = false;
                ((PrivacySettingsFragment) this.fragment).refreshItem(PrivacySettingsFragment.getScreenshotItem((PrivacySettingsFragment) this.fragment));
                return Unit.INSTANCE;
            case 1:
                PrivacySettingsFragment.getScreenshotItem((PrivacySettingsFragment) this.fragment).running = false;
                ((PrivacySettingsFragment) this.fragment).refreshItem(PrivacySettingsFragment.getScreenshotItem((PrivacySettingsFragment) this.fragment));
                return Unit.INSTANCE;
            case 2:
                // Unlike actions 0 and 1 this reads the setting back rather than forcing false, so
                // the item matches whatever flagSecure currently holds.
                PrivacySettingsFragment.getScreenshotItem((PrivacySettingsFragment) this.fragment).running = ServiceProvider.getPreferences().isFlagSecure();
                ((PrivacySettingsFragment) this.fragment).refreshItem(PrivacySettingsFragment.getScreenshotItem((PrivacySettingsFragment) this.fragment));
                return Unit.INSTANCE;
            default:
                // Any action other than 0, 1 or 2 throws a NullPointerException here.
                throw null;
        }
    }

    public PrivacySettingsAction(int i, Object obj) {
        super(0);
        this.action = i;
        this.fragment = obj;
    }
}

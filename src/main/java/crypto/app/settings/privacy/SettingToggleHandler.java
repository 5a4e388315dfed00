/*
 * Handles a toggle on one of three privacy switches, chosen by kind: 0 for the PIN switch, 1 for
 * Bluetooth use and 2 for hiding sensitive notifications. Each branch first sets the privacy level
 * to 2 through the preferences helper. Kinds 1 and 2 then store the boolean in settingsPrefs,
 * while kind 0 opens a PIN dialog and updates the timeout row.
 */
package crypto.app.settings.privacy;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.core.AppController;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.settings.privacy.pin.PinSettingsDialogFragment;
import app.settings.privacy.pin.PinToggleAction;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

/**
 * Change items which can invoke multiple follow-up actions
 */
public final class SettingToggleHandler
        extends Lambda implements Function1 {
    /**
     * Only 0, 1 and 2 are handled; any other value reaches throw null.
     */
    public final int kind;
    /**
     * Must be a PrivacySettingsFragment, since every branch casts it.
     */
    public final Object fragment;

    public SettingToggleHandler(int i, Object obj) {
        super(1);
        this.kind = i;
        this.fragment = obj;
    }


    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                boolean isChecked = (Boolean) obj;
                PrivacySettingsFragment fragment = (PrivacySettingsFragment) this.fragment;
                Objects.requireNonNull(fragment);
                FileUtils.logActionTapped(Intrinsics.stringPlus("toggle pin ", Boolean.valueOf(isChecked)));
                // Changing any of these settings by hand moves the stored privacy level to 2
                // before the setting itself is handled.
                ServiceProvider.getPrefsHelper().setPrivacyLevel(2);

                int actionSet;
                // actionSet is 0 when the switch is turned on and 1 when it is turned off. The
                // dialog reads it from arg_action_set.
                if (isChecked) {
                    actionSet = 0;
                } else if (isChecked) {
                    throw new NoWhenBranchMatchedException();
                } else {
                    actionSet = 1;
                }

                PinSettingsDialogFragment pinSettingsDialogFragment = new PinSettingsDialogFragment();

                Bundle args = new Bundle();
                args.putInt("arg_action_set", actionSet);

                pinSettingsDialogFragment.setArguments(args);
                // PinToggleAction is run with this fragment when the dialog closes.
                pinSettingsDialogFragment.onDismissCallback = new PinToggleAction(fragment);

                pinSettingsDialogFragment.show(fragment.getChildFragmentManager(),"SetPinFragment");

                // The timeout row is enabled or disabled at once to match the switch, without
                // waiting for the dialog's outcome.
                PrivacySettingsFragment.getPinTimeoutItem((PrivacySettingsFragment) this.fragment).enabled = isChecked;

                ((PrivacySettingsFragment) this.fragment).refreshItem(PrivacySettingsFragment.getPinTimeoutItem((PrivacySettingsFragment) this.fragment));

                return Unit.INSTANCE;
            }
            case 1: {
                boolean isChecked = (Boolean) obj;

                PrivacySettingsFragment fragment = (PrivacySettingsFragment) this.fragment;
                Objects.requireNonNull(fragment);
                ServiceProvider.getPrefsHelper().setPrivacyLevel(2);
                SharedPreferences.Editor editor = ServiceProvider.getPrefsHelper().settingsPrefs.edit();
                editor.putBoolean("prefUseBluetooth", isChecked);
                // populateItems reads this key with a default of true when it rebuilds the
                // Bluetooth row.
                editor.apply();

                return Unit.INSTANCE;
            }
            case 2: {
                boolean isChecked = (Boolean) obj;

                PrivacySettingsFragment fragment = (PrivacySettingsFragment) this.fragment;
                Objects.requireNonNull(fragment);
                ServiceProvider.getPrefsHelper().setPrivacyLevel(2);
                SharedPreferences.Editor editor = ServiceProvider.getPrefsHelper().settingsPrefs.edit();
                editor.putBoolean("prefHideSensitiveNotification", isChecked);
                editor.apply();

                // The notification refresh is requested after apply, which has already updated the
                // in-memory preferences the new value lives in.
                AppController.Companion.getApiClient().refreshNotifications();
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}

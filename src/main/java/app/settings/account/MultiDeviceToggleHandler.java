package app.settings.account;

import com.biokoda.biocoded.R;

import app.core.FileUtils;

import crypto.app.settings.account.AccountSettingsFragment;

/*
 * Handles multi device toggle.
 */
public final class MultiDeviceToggleHandler extends j1.s.b.l implements j1.s.a.l<Boolean, j1.m> {

    public final AccountSettingsFragment fragment;

    public MultiDeviceToggleHandler(final AccountSettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final j1.m n(final Boolean value) {
        final boolean newState = value;
        // The tap is logged before the dialog opens. The setting changes only if the dialog is
        // confirmed.
        FileUtils.logActionTapped("toggle multidevice " + newState);

        // newState is passed both as the requested state and as switchToEnabled.
        new MultiDeviceToggleTask(this, newState, fragment.D(), R.string.crypto_pref_title_use_multidevice, newState)
                .show();
        return j1.m.a;
    }

}

/*
 * Reacts to the multi-device switch by logging the tap with the requested state and opening a
 * MultiDeviceToggleTask confirmation dialog. The setting itself changes only from that dialog's
 * buttons.
 */
package app.settings.account;

import com.biokoda.biocoded.R;

import app.core.FileUtils;

import crypto.app.settings.account.AccountSettingsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/*
 * Handles multi device toggle.
 */
public final class MultiDeviceToggleHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public final AccountSettingsFragment fragment;

    public MultiDeviceToggleHandler(final AccountSettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(final Boolean value) {
        // Unboxing the Boolean means a null value throws here, before anything is logged or shown.
        final boolean newState = value;
        FileUtils.logActionTapped("toggle multidevice " + newState);

        new MultiDeviceToggleTask(this, newState, fragment.getActivity(), R.string.crypto_pref_title_use_multidevice, newState)
                .show();
        return Unit.INSTANCE;
    }

}

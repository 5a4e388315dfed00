/*
 * Click listener that reports the switch's checked state to the settings view's onItemClicked
 * callback, as that state stands when the click is handled.
 */
package app.settings.adapter;

import android.view.View;
import android.widget.CompoundButton;

import crypto.app.settings.view.CryptoSettingsItemView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchClickListener implements View.OnClickListener {

    public final CryptoSettingsItemView cryptoSettingsItemView;
    @Override
    public final void onClick(View v) {
        Function1<Boolean, Unit> onItemClicked = cryptoSettingsItemView.getOnItemClicked();
        // switchView is read only when a callback exists. In that case an unset switchView throws
        // UninitializedPropertyAccessException instead of reporting a state.
        if (onItemClicked != null) {
            CompoundButton sw = cryptoSettingsItemView.switchView;
            if (sw == null) {
                Intrinsics.throwUninitializedPropertyAccessException("switch");
                throw null;
            }
            // The Boolean passed is the switch position after the click, read straight from the
            // view rather than from SwitchItem.running.
            Unit v1 = onItemClicked.invoke(sw.isChecked());
        }
    }

    public SwitchClickListener(CryptoSettingsItemView cryptoSettingsItemView) {
        this.cryptoSettingsItemView = cryptoSettingsItemView;
    }
}

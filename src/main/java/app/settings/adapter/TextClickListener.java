/*
 * Click listener that calls the settings view's onRootClicked only while its itemText view is
 * enabled. A disabled itemText makes the click do nothing.
 */
package app.settings.adapter;

import android.view.View;
import android.widget.TextView;

import crypto.app.settings.view.CryptoSettingsItemView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TextClickListener implements View.OnClickListener {

    public final CryptoSettingsItemView cryptoSettingsItemView;
    @Override
    public final void onClick(View it) {
        TextView tv = cryptoSettingsItemView.itemText;
        // itemText is required even when no callback is set. If it is unset, every click throws
        // UninitializedPropertyAccessException before the enabled check.
        if (tv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemText");
            throw null;
        }

        if (tv.isEnabled()) {
            Function0<Unit> onRootClicked = cryptoSettingsItemView.getOnRootClicked();
            if (onRootClicked != null) {
                // Read at click time, so a callback set after this listener was attached is used.
                Unit v = onRootClicked.invoke();
            }
        }
    }

    public TextClickListener(CryptoSettingsItemView cryptoSettingsItemView) {
        this.cryptoSettingsItemView = cryptoSettingsItemView;
    }
}

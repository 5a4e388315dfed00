/*
 * When the settings item view has an onItemClicked callback, a click calls it with true. The
 * clicked view itself is ignored, and a missing callback makes the click do nothing.
 */
package app.settings.adapter;

import android.view.View;

import crypto.app.settings.view.CryptoSettingsItemView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemClickListener implements View.OnClickListener {

    public final CryptoSettingsItemView cryptoSettingsItemView;
    public ItemClickListener(CryptoSettingsItemView cryptoSettingsItemView) {
        this.cryptoSettingsItemView = cryptoSettingsItemView;
    }

    @Override
    public final void onClick(View it) {
        // The callback is read at click time, so one set after this listener was attached still
        // takes effect.
        Function1<Boolean, Unit> onItemClicked = cryptoSettingsItemView.getOnItemClicked();
        if (onItemClicked != null) {
            Unit v = onItemClicked.invoke(Boolean.TRUE);
        }
    }
}

/*
 * Click listener for the remove icon. It calls the settings view's current onItemClicked with
 * true, so in RemoveItem rows the click reaches RemoveItemClickedLambda and then onRemove with the
 * row's title.
 */
package app.settings.adapter;

import android.view.View;

import crypto.app.settings.view.CryptoSettingsItemView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RemoveIconClickListener implements View.OnClickListener {

    public final CryptoSettingsItemView cryptoSettingsItemView;
    public RemoveIconClickListener(CryptoSettingsItemView cryptoSettingsItemView) {
        this.cryptoSettingsItemView = cryptoSettingsItemView;
    }

    @Override
    public final void onClick(View it) {
        // The callback is read at click time. RemoveItem.bind sets it after attaching this
        // listener, and the click still reaches it because of that.
        Function1<Boolean, Unit> onItemClicked = cryptoSettingsItemView.getOnItemClicked();
        if (onItemClicked != null) {
            Unit v = onItemClicked.invoke(Boolean.TRUE);
        }
    }
}

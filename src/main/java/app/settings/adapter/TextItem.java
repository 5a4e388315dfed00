/*
 * Groupie row for a plain settings entry. bind writes enabled, title, subtitle and the root click
 * callback to the row's CryptoSettingsItemView. One constructor takes enabled as given; the other
 * also takes a mask.
 */
package app.settings.adapter;

import com.biokoda.biocoded.R;

import crypto.app.settings.view.CryptoSettingsItemView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class TextItem extends Item {

    /**
     * May be null, in which case the view gets no root callback to call.
     */
    public final Function0<Unit> onRootClicked;
    public final String title;
    public String subtitle;
    /**
     * Mutable, and each bind passes the current value to the view.
     */
    public boolean enabled;

    // When bit 8 of mask is set, enabled defaults to true.
    public TextItem(String title, String subtitle, Function0 onRootClicked, boolean enabled, int mask) {
        // For example, enabled false with mask 8 gives true. Mask 0 keeps false, and mask 0x10
        // also keeps false, since only that one bit is tested.
        boolean isEnabled = (mask & 8) != 0 ? true : enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.onRootClicked = onRootClicked;
        this.enabled = isEnabled;
    }

    public TextItem(String title, String subtitle, Function0<Unit> onRootClicked, boolean enabled) {
        super();
        this.title = title;
        this.subtitle = subtitle;
        this.onRootClicked = (Function0) onRootClicked;
        this.enabled = enabled;
    }

    @Override
    public final int getLayout() {
        return R.layout.crypto_settings_adapter_text_item;
    }

    @Override
    public final void bind(GroupieViewHolder vh, int pos) {
        com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder radkovcik = (com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder) vh;
        Intrinsics.checkNotNullParameter(radkovcik, "viewHolder");
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_text_item)).setIsEnabled(enabled);
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_text_item)).setTitle(title);
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_text_item)).setSubtitle(subtitle);
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_text_item)).setOnRootClicked(onRootClicked);
    }
}

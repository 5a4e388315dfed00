/*
 * Groupie row for a settings switch. bind writes enabled, title, subtitle and the onItemClicked
 * callback to the row's CryptoSettingsItemView, then sets the switch from running. One constructor
 * takes every value as given; the other also takes a mask that can force enabled to true.
 */
package app.settings.adapter;

import com.biokoda.biocoded.R;

import crypto.app.settings.view.CryptoSettingsItemView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class SwitchItem extends Item {

    /**
     * Handed to the view unwrapped, so the view calls it directly with a Boolean. A null value
     * leaves the row without a click callback.
     */
    public final Function1<Boolean, Unit> onItemClicked;
    public final String title;
    public String subtitle;
    /**
     * Drives the switch's checked position on each bind. It is mutable, so updating it and
     * rebinding moves the switch.
     */
    public boolean running;
    public boolean enabled;

    // When bit 0x10 of mask is set, enabled defaults to true.
    public SwitchItem(String title, String subtitle, boolean running, Function1 onItemClicked, boolean enabled, int mask) {
        // For example, enabled false with mask 0x10 gives true, while mask 0 keeps the passed
        // false. Other mask bits change nothing here.
        boolean isEnabled = (mask & 0x10) != 0 ? true : enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.running = running;
        this.onItemClicked = onItemClicked;
        this.enabled = isEnabled;
    }

    public SwitchItem(String title, String subtitle, boolean running, Function1<? super Boolean, Unit> onItemClicked, boolean enabled) {
        super();
        this.title = title;
        this.subtitle = subtitle;
        this.running = running;
        this.onItemClicked = (Function1) onItemClicked;
        this.enabled = enabled;
    }

    @Override
    public final int getLayout() {
        return R.layout.crypto_settings_adapter_switch_item;
    }

    @Override
    public final void bind(GroupieViewHolder vh, int pos) {
        com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder radkovcik = (com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder) vh;
        Intrinsics.checkNotNullParameter(radkovcik, "viewHolder");
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_switch_item)).setIsEnabled(enabled);
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_switch_item)).setTitle(title);
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_switch_item)).setSubtitle(subtitle);
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_switch_item)).setOnItemClicked(onItemClicked);
        CryptoSettingsItemView.setSwitchChecked$default((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_switch_item), running, false, 2);
    }
}

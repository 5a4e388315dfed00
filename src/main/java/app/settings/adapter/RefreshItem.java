/*
 * Groupie list row for a settings entry with a refresh action. getLayout names the row layout, and
 * bind copies title, subtitle and running onto the CryptoSettingsItemView in that layout. Item
 * clicks and root clicks are wrapped in lambdas that call back into this item's onItemClicked and
 * onRootClicked. subtitle and running are mutable, and each bind reads their current values.
 */
package app.settings.adapter;

import com.biokoda.biocoded.R;

import crypto.app.settings.view.CryptoSettingsItemView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class RefreshItem extends Item {

    /**
     * Either callback may be null. The wrapping lambdas then do nothing on click.
     */
    public final Function0<Unit> onItemClicked;
    public final Function0<Unit> onRootClicked;
    public final String title;
    public String subtitle;
    /**
     * Passed to the view's running state on each bind. Changing it and rebinding updates the row.
     */
    public boolean running;

    public RefreshItem(String title, String subtitle, boolean running, Function0<Unit> onItemClicked, Function0<Unit> onRootClicked) {
        this.title = title;
        this.subtitle = subtitle;
        this.running = running;
        this.onItemClicked = onItemClicked;
        this.onRootClicked = onRootClicked;
    }

    @Override
    public final int getLayout() {
        return R.layout.crypto_settings_adapter_refresh_item;
    }

    @Override
    public final void bind(GroupieViewHolder vh, int pos) {
        // Each step below looks the view up again by id inside the holder's container view. All of
        // them target the same row view.
        com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder radkovcik = (com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder) vh;
        Intrinsics.checkNotNullParameter(radkovcik, "viewHolder");
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_refresh_item)).setTitle(title);
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_refresh_item)).setSubtitle(subtitle);
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_refresh_item)).setOnItemClicked(new RefreshItemClickedLambda(this));
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_refresh_item)).setOnRootClicked(new RefreshRootClickedLambda(this));
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_refresh_item)).setRunning(running);
    }
}

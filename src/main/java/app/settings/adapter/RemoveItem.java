/*
 * Groupie row for a removable settings entry. bind writes title and subtitle to the row's
 * CryptoSettingsItemView and shows or hides its remove icon by showRemove. It then sets the view's
 * item callback to RemoveItemClickedLambda, which calls onRemove with title. When the icon is
 * shown, its RemoveIconClickListener calls that same callback, so icon clicks and any other use of
 * the view's item callback lead to onRemove(title).
 */
package app.settings.adapter;

import android.view.View;
import android.widget.ImageView;

import com.biokoda.biocoded.R;

import crypto.app.settings.view.CryptoSettingsItemView;

import app.core.FileUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class RemoveItem extends Item {

    public final boolean showRemove;
    public final Function1<String, Unit> onRemove;
    public final String title;

    public final String subtitle;
    public RemoveItem(String title, String subtitle, boolean showRemove, Function1<? super String, Unit> onRemove) {
        super();
        // Only title is null-checked. subtitle and onRemove may be null, and a null onRemove turns
        // removal into a no-op.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.subtitle = subtitle;
        this.showRemove = showRemove;
        this.onRemove = (Function1) onRemove;
    }

    @Override
    public final int getLayout() {
        return R.layout.crypto_settings_adapter_remove_item;
    }

    @Override
    public final void bind(GroupieViewHolder vh, int pos) {
        com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder radkovcik = (com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder) vh;
        Intrinsics.checkNotNullParameter(radkovcik, "viewHolder");
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_remove_item)).setTitle(title);
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_remove_item)).setSubtitle(subtitle);
        // Kept in a local because the icon steps below read its ivRemove field several times.
        CryptoSettingsItemView view = (CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_remove_item);
        // When showRemove is false, the icon is hidden and its click listener cleared.
        if (showRemove) {
            ImageView ivRemove = view.ivRemove;
            // On the shown path, an unset ivRemove throws UninitializedPropertyAccessException.
            // The hidden path below tolerates it being unset.
            if (ivRemove == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivRemove");
                throw null;
            }
            FileUtils.show(ivRemove);
            ImageView removeIcon = view.ivRemove;
            if (removeIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivRemove");
                throw null;
            }
            removeIcon.setOnClickListener(new RemoveIconClickListener(view));
        } else {
            ImageView ivRemove = view.ivRemove;
            if (ivRemove != null) {
                // GONE is used rather than INVISIBLE so the hidden icon takes no layout space.
                // Clearing the listener matters because rows are rebound, and a reused view could
                // keep the listener from a row that showed the icon.
                ivRemove.setVisibility(View.GONE);
                ivRemove.setOnClickListener(null);
            }
        }
        ((CryptoSettingsItemView) radkovcik.getContainerView().findViewById(R.id.settings_remove_item)).setOnItemClicked(new RemoveItemClickedLambda(this));
    }
}

/*
 * Recolors the call-contact fragment's toolbar as a menu item's action view opens and closes:
 * white while expanded, the primary color once collapsed. Both callbacks return true so the menu
 * item is allowed to expand or collapse.
 */
package app.calllog;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.biokoda.biocoded.R;

import crypto.app.legacy.calllog.CallContactFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CallLogActionExpandListener implements MenuItem.OnActionExpandListener {
    public final CallContactFragment fragment;

    public CallLogActionExpandListener(CallContactFragment callContactFragment) {
        this.fragment = callContactFragment;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // If the toolbar was never assigned, this throws an uninitialized-property error instead
        // of returning.
        ViewGroup viewGroup = this.fragment.toolbar;
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(ContextCompat.getColor(this.fragment.requireContext(), R.color.crypto_primary));
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        ViewGroup viewGroup = this.fragment.toolbar;
        if (viewGroup != null) {
            // The color is resolved against the fragment's context, so requireContext() throws if
            // the fragment is not attached.
            viewGroup.setBackgroundColor(ContextCompat.getColor(this.fragment.requireContext(), R.color.crypto_white));
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }
}

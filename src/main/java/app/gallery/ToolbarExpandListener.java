/*
 * Switches the gallery toolbar between two colour schemes as a menu item's action view opens or
 * closes: white with tab colours set for the expanded state, or the primary colour when collapsed.
 * Both handlers return true so the expand or collapse goes ahead.
 */
package app.gallery;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.biokoda.biocoded.R;

import crypto.app.gallery.ThreadGalleryFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listens for a menu item's action view expanding or collapsing and recolours the gallery toolbar.
 */
public final class ToolbarExpandListener implements MenuItem.OnActionExpandListener {

    public final ThreadGalleryFragment fragment;

    public ToolbarExpandListener(ThreadGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean onMenuItemActionCollapse(MenuItem item) {

        Intrinsics.checkNotNullParameter(item, "item");

        ThreadGalleryFragment fragment = this.fragment;
        ViewGroup toolbar = fragment.mToolbar;
        // The fragment's toolbar must be set before the item can expand or collapse; if it is
        // null, an uninitialized-property exception is thrown and the throw null after it is never
        // reached.
        if (null == toolbar) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.crypto_primary));
        ThreadGalleryFragment.updateTabTextColors(this.fragment, false);

        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {

        Intrinsics.checkNotNullParameter(item, "item");

        ThreadGalleryFragment fragment = this.fragment;
        ViewGroup toolbar = fragment.mToolbar;
        if (null == toolbar) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.crypto_white));
        ThreadGalleryFragment.updateTabTextColors(this.fragment, true);

        return true;
    }
}

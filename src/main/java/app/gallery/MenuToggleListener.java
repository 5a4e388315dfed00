/*
 * Toggles the view model's isGrid value on each menu tap, and does nothing while the activity is
 * finishing.
 */
package app.gallery;

import android.app.Activity;
import android.view.MenuItem;

import crypto.app.gallery.ThreadGalleryFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Flips a boolean state of the gallery view model when the menu item is clicked.
 */
public final class MenuToggleListener implements MenuItem.OnMenuItemClickListener {

    public final ThreadGalleryFragment fragment;

    public MenuToggleListener(ThreadGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final boolean onMenuItemClick(MenuItem item) {
        Activity activity = fragment.getActivity();
        if (activity != null && activity.isFinishing()) {
            return false;
        }

        // Comparing to Boolean.TRUE treats null as false, so an unset value becomes true.
        // Returning false leaves the click unconsumed.
        fragment.getViewModel().isGrid.setValue(!Intrinsics.areEqual(fragment.getViewModel().isGrid.getValue(), Boolean.TRUE));
        return false;
    }
}

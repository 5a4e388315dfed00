/*
 * Toggles the gallery's toolbar each time the image view is tapped, using the adapter's fragment
 * as shared state. Its toolbarVisible flag picks whether the toolbar is hidden or shown, and the
 * flag is then flipped to match.
 */
package app.player.args;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.github.chrisbanes.photoview.OnViewTapListener;

import crypto.app.player.GalleryFragment;

import app.core.FileUtils;
import app.core.ServiceProvider;

import app.file.download.BaseFileFragment;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryToolbarListener implements OnViewTapListener {
    public final GalleryFragment.ImageAdapter adapter;

    public GalleryToolbarListener(GalleryFragment.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    // Each tap hides a visible toolbar or shows a hidden one
    @Override
    public final void onViewTap(View view, float f, float f2) {
        // Runs before the toolbar check, so it happens on every tap whatever the toolbar state.
        ServiceProvider.togglePipFlag();
        BaseFileFragment fragment = this.adapter.fragment;
        if (fragment.toolbarVisible) {
            Toolbar toolbar = fragment.toolbar;
            if (toolbar != null) {
                FileUtils.hideView(toolbar);
            } else {
                // An unset toolbar raises the lateinit access error; the throw null after it only
                // marks the branch as ending.
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
        } else if (!fragment.toolbarVisible) {
            Toolbar toolbar2 = fragment.toolbar;
            if (toolbar2 != null) {
                FileUtils.showView(toolbar2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
        }
        // Reached only after the view call returns; if the toolbar is unset the exception skips
        // this, leaving the flag unchanged.
        fragment.toolbarVisible = !fragment.toolbarVisible;
    }
}

/*
 * Runs as the fragment's onItemClick callback. Each tap on an image reports user activity to
 * ServiceProvider, then shows or hides the toolbar, keeping fragment.toolbarVisible in step with
 * it.
 */
package app.gallery.viewer;

import androidx.appcompat.widget.Toolbar;

import app.core.FileUtils;
import app.core.ServiceProvider;

import crypto.app.gallery.viewer.MediaSliderFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ToolbarToggleAction extends FunctionReferenceImpl implements Function0 {
    public ToolbarToggleAction(MediaSliderFragment mediaSliderFragment) {
        super(0, mediaSliderFragment, MediaSliderFragment.class, "onItemClick", "onItemClick()V", 0);
    }

    @Override // j1.s.a.a
    public Unit invoke() {
        MediaSliderFragment fragment = (MediaSliderFragment) this.receiver;
        ServiceProvider.onUserActivity();
        boolean toolbarVisible = fragment.toolbarVisible;
        if (toolbarVisible) {
            Toolbar toolbar = fragment.toolbar;
            if (toolbar == null) {
                // toolbar behaves as a lateinit property, so a tap before it is set throws
                // UninitializedPropertyAccessException.
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            FileUtils.hideView(toolbar);
        } else if (!toolbarVisible) {
            Toolbar toolbar = fragment.toolbar;
            if (toolbar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            FileUtils.showView(toolbar);
        }
        // The flag is flipped after the view change. For example, true hides the toolbar and
        // leaves the flag false, and the next tap shows the toolbar again.
        fragment.toolbarVisible ^= true;
        return Unit.INSTANCE;
    }
}

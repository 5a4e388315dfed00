/*
 * Counterpart of RegisterDisplayOnAttach: on the first detach from a window, it removes itself and
 * unregisters the page's display listener, so rotation callbacks stop once the view leaves the
 * screen. Attach events are ignored.
 */
package app.camera.preview;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class UnregisterDisplayOnDetach implements View.OnAttachStateChangeListener {
    public final View view;
    public final CameraCapturePage page;

    public UnregisterDisplayOnDetach(View view, CameraCapturePage cameraCapturePage) {
        this.view = view;
        this.page = cameraCapturePage;
    }

    @Override
    public void onViewAttachedToWindow(View attachedView) {
        Intrinsics.checkParameterIsNotNull(attachedView, "view");
    }

    @Override
    public void onViewDetachedFromWindow(View detachedView) {
        Intrinsics.checkParameterIsNotNull(detachedView, "view");
        // Removed first so that a later detach does not unregister a second time.
        this.view.removeOnAttachStateChangeListener(this);
        CameraCapturePage cameraCapturePage = this.page;
        cameraCapturePage.displayManager.unregisterDisplayListener(cameraCapturePage.displayListener);
    }
}

/*
 * One-shot attach listener: the first time the view attaches to a window, it removes itself and
 * registers the page's display listener with the DisplayManager, so rotation updates start only
 * once the view is on screen.
 */
package app.camera.preview;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterDisplayOnAttach implements View.OnAttachStateChangeListener {
    public final View view;
    public final CameraCapturePage page;

    public RegisterDisplayOnAttach(View view, CameraCapturePage cameraCapturePage) {
        this.view = view;
        this.page = cameraCapturePage;
    }

    @Override
    public void onViewAttachedToWindow(View attachedView) {
        Intrinsics.checkParameterIsNotNull(attachedView, "view");
        this.view.removeOnAttachStateChangeListener(this);
        CameraCapturePage cameraCapturePage = this.page;
        // A null handler delivers the callbacks on the calling thread's looper.
        cameraCapturePage.displayManager.registerDisplayListener(cameraCapturePage.displayListener, null);
    }

    @Override
    public void onViewDetachedFromWindow(View detachedView) {
        Intrinsics.checkParameterIsNotNull(detachedView, "view");
    }
}

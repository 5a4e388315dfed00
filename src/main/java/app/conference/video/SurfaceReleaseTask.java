/*
 * Runs on the render thread, unbinds the window surface from the second GL context, and then
 * completes the future created by DetachSurfaceResolver.
 */
package app.conference.video;

import crypto.app.conference.video.OpenGLRenderer;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class SurfaceReleaseTask implements Runnable {
    public final OpenGLRenderer renderer;
    public final CallbackToFutureAdapter.Completer eventBus;

    public SurfaceReleaseTask(OpenGLRenderer renderer, CallbackToFutureAdapter.Completer eventBus) {
        this.renderer = renderer;
        this.eventBus = eventBus;
    }

    @Override
    public final void run() {
        OpenGLRenderer renderer = this.renderer;
        // After release the contexts are closed, so only the future is completed.
        if (!renderer.contextReady) {
            OpenGLRenderer.setWindowSurface(renderer.lastSwapNanos, null);
            // A null bufferSize stops FrameListener from drawing into the second context.
            renderer.pendingState.bufferSize = null;
        }
        // Completes the future whether or not unbinding ran.
        eventBus.set(null);
    }
}

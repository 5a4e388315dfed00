/*
 * Runs on the render thread and binds an output surface, with its rotation and size, to the
 * renderer's main GL context, creating that context on first use and storing its handle in
 * lastRenderNanos. The activeState it builds is what FrameListener draws with for every accepted
 * camera frame.
 */
package app.conference.video;

import android.util.Size;
import android.view.Surface;

import crypto.app.conference.video.OpenGLRenderer;

import java.util.Objects;

public final class ContextSurfaceTask implements Runnable {
    public final OpenGLRenderer renderer;
    public final Surface surface;
    public final int rotation;
    public final Size size;

    public ContextSurfaceTask(OpenGLRenderer openGLRenderer, Surface surface, int rotation, Size size) {
        this.renderer = openGLRenderer;
        this.surface = surface;
        this.rotation = rotation;
        this.size = size;
    }

    @Override
    public final void run() {
        OpenGLRenderer renderer = this.renderer;
        Surface surface = this.surface;
        int degrees = this.rotation;
        Size size = this.size;

        if (renderer.contextReady) {
            return;
        }
        // PreviewSurfaceProvider also creates the context when lastRenderNanos is zero, so
        // whichever of the two runs first creates the shared handle.
        if (renderer.lastRenderNanos == 0) {
            renderer.lastRenderNanos = OpenGLRenderer.initContext();
        }
        long contextHandle = renderer.lastRenderNanos;
        if (contextHandle == 0) {
            return;
        }
        // Replacing activeState discards the previous surface's matrices and orientation.
        renderer.activeState = renderer.new RenderState();
        boolean surfaceSet = OpenGLRenderer.setWindowSurface(contextHandle, surface);
        if (surfaceSet) {
            OpenGLRenderer.RenderState state = renderer.activeState;
            // Flagging enabled makes the next frame rebuild the matrices for the new rotation or
            // size.
            if (degrees != state.deviceRotation || !Objects.equals(size, state.bufferSize)) {
                renderer.activeState.enabled = true;
            }
            OpenGLRenderer.RenderState updatedState = renderer.activeState;
            updatedState.deviceRotation = degrees;
            updatedState.bufferSize = size;
        } else {
            // With bufferSize null, FrameListener skips the main draw and treats the frame as not
            // rendered, so no timestamp reaches the listener.
            renderer.activeState.bufferSize = null;
        }
    }
}

/*
 * Runs on the render thread and binds a second output surface, with its rotation and size, to the
 * renderer's additional GL context, whose handle is kept in lastSwapNanos. The RenderState it
 * builds becomes pendingState, which FrameListener reads to draw each accepted frame a second
 * time.
 */
package app.conference.video;

import android.util.Size;
import android.view.Surface;

import crypto.app.conference.video.OpenGLRenderer;

import java.util.Objects;

// Attaches a surface to the additional GL context, creating that context when needed.
public final class AdditionalContextSurfaceTask implements Runnable {
    public final OpenGLRenderer renderer;
    public final Surface surface;
    public final int rotation;
    public final Size size;

    public AdditionalContextSurfaceTask(OpenGLRenderer openGLRenderer, Surface surface, int rotation, Size size) {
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
        // Once contextReady is set, which ContextReleaseTask does after closing both contexts,
        // nothing is attached.
        if (renderer.contextReady) {
            return;
        }
        // A zero handle means no context yet, so one is created with the main context handle from
        // lastRenderNanos passed in. If that also yields zero, the task gives up below.
        if (renderer.lastSwapNanos == 0) {
            renderer.lastSwapNanos = OpenGLRenderer.initAdditionalContext(renderer.lastRenderNanos);
        }
        long contextHandle = renderer.lastSwapNanos;
        if (contextHandle == 0) {
            return;
        }
        // A new RenderState replaces any earlier one, so the comparison below is made against the
        // fresh object's initial values and not against the previous surface's.
        renderer.pendingState = renderer.new RenderState();
        boolean surfaceSet = OpenGLRenderer.setWindowSurface(contextHandle, surface);
        if (surfaceSet) {
            OpenGLRenderer.RenderState state = renderer.pendingState;
            // Setting enabled makes FrameListener call updateMatrices for this state before its
            // next draw.
            if (degrees != state.deviceRotation || !Objects.equals(size, state.bufferSize)) {
                renderer.pendingState.enabled = true;
            }
            OpenGLRenderer.RenderState updatedState = renderer.pendingState;
            updatedState.deviceRotation = degrees;
            updatedState.bufferSize = size;
        } else {
            // A null bufferSize makes FrameListener skip the second draw.
            renderer.pendingState.bufferSize = null;
        }
    }
}

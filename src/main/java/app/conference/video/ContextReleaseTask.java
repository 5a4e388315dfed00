/*
 * Tears the renderer down on the render thread. It closes both GL contexts if that has not
 * happened yet and marks the renderer released through contextReady. It quits the render thread
 * only when no camera surfaces are still counted in textureRotation.
 */
package app.conference.video;

import crypto.app.conference.video.OpenGLRenderer;

public final class ContextReleaseTask implements Runnable {
    public final OpenGLRenderer renderer;

    public ContextReleaseTask(OpenGLRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        OpenGLRenderer renderer = this.renderer;
        // contextReady keeps the handles from being closed twice if this task runs again.
        if (!renderer.contextReady) {
            long contextHandle = renderer.lastRenderNanos;
            if (contextHandle != 0) {
                OpenGLRenderer.closeContext(contextHandle);
            }
            long additionalContextHandle = renderer.lastSwapNanos;
            if (additionalContextHandle != 0) {
                OpenGLRenderer.closeAdditionalContext(additionalContextHandle);
            }
            // Zeroing the handles keeps the closed contexts from being passed to native calls
            // again.
            renderer.lastRenderNanos = 0;
            renderer.lastSwapNanos = 0;
            renderer.contextReady = true;
        }
        // If surfaces are still counted, SurfaceCleanupCallback quits the thread instead when the
        // last one is returned.
        OpenGLRenderer renderer2 = this.renderer;
        // Stop the render thread once no surfaces are in use any more
        if (renderer2.contextReady && renderer2.textureRotation == 0) {
            renderer2.timestampListeners = null;
            renderer2.renderExecutor.handlerThread.quitSafely();
        }
    }
}

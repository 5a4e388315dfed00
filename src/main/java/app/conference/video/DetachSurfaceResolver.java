/*
 * Turns detaching the second output surface into a future. attachCompleter posts a
 * SurfaceReleaseTask to the render thread, and that task completes the future after unbinding, so
 * callers can wait until the surface is no longer bound to the second context.
 */
package app.conference.video;

import crypto.app.conference.video.OpenGLRenderer;

import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class DetachSurfaceResolver implements CallbackToFutureAdapter.Resolver {
    public final OpenGLRenderer renderer;

    public DetachSurfaceResolver(OpenGLRenderer openGLRenderer) {
        this.renderer = openGLRenderer;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer eventBus) {
        OpenGLRenderer renderer = this.renderer;
        Objects.requireNonNull(renderer);
        try {
            // If the render thread has quit, the task is rejected, so eventBus.set(null) is called
            // here directly instead.
            renderer.renderExecutor.execute(new SurfaceReleaseTask(renderer, eventBus));
        } catch (RejectedExecutionException e) {
            eventBus.set(null);
        }
        // The returned string only labels the future in its debug output.
        return "detachOutputSurface [" + renderer + "]";
    }
}

/*
 * Runs on the render thread and installs the frame-rendered consumer and its executor on the
 * renderer, where FrameListener reads them.
 */
package app.conference.video;

import crypto.app.conference.video.OpenGLRenderer;

import java.util.concurrent.Executor;
import androidx.core.util.Consumer;
import androidx.core.util.Pair;

// Stores the frame-rendered listener together with the executor it runs on.
public final class ListenerSetTask implements Runnable {
    public final OpenGLRenderer renderer;
    public final Executor executor;
    public final Consumer listener;

    public ListenerSetTask(OpenGLRenderer openGLRenderer, Executor executor, Consumer callback) {
        this.renderer = openGLRenderer;
        this.executor = executor;
        this.listener = callback;
    }

    @Override
    public final void run() {
        // A later task replaces the pair. ContextReleaseTask and SurfaceCleanupCallback clear it
        // to null when they quit the thread.
        renderer.timestampListeners = new Pair<>(executor, listener);
    }
}

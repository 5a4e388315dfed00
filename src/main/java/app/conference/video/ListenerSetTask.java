package app.conference.video;

import crypto.app.conference.video.OpenGLRenderer;

import java.util.concurrent.Executor;

// Stores the frame-rendered listener together with the executor it runs on.
public final class ListenerSetTask implements Runnable {
    public final OpenGLRenderer renderer;
    public final Executor executor;
    public final c1.j.i.a listener;

    public ListenerSetTask(OpenGLRenderer openGLRenderer, Executor executor, c1.j.i.a callback) {
        this.renderer = openGLRenderer;
        this.executor = executor;
        this.listener = callback;
    }

    @Override
    public final void run() {
        OpenGLRenderer renderer = this.renderer;
        Executor executor = this.executor;
        c1.j.i.a listener = this.listener;
        // Replaces any earlier listener. This runs on the render thread, where FrameListener reads
        // the field. It is set back to null on shutdown.
        renderer.timestampListeners = new c1.j.i.c<>(executor, listener);
    }
}

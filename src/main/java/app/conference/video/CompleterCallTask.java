package app.conference.video;

import androidx.core.util.Consumer;

// Delivers the timestamp of a rendered frame to the listener.
public final class CompleterCallTask implements Runnable {
    public final Consumer completer;
    public final long timestamp;

    public CompleterCallTask(Consumer completer, long timestamp) {
        this.completer = completer;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // Runs on the listener's executor. The long is boxed for the callback.
        completer.accept(this.timestamp);
    }
}

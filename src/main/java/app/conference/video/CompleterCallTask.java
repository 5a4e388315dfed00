package app.conference.video;

// Delivers the timestamp of a rendered frame to the listener.
public final class CompleterCallTask implements Runnable {
    public final c1.j.i.a completer;
    public final long timestamp;

    public CompleterCallTask(c1.j.i.a completer, long timestamp) {
        this.completer = completer;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // Runs on the listener's executor. The long is boxed for the callback.
        completer.a(this.timestamp);
    }
}

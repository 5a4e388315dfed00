/*
 * Wraps session.broadcastStart in a Runnable so it can be posted to the session handler.
 */
package app.fenlerix;

public class PlaylistBroadcastTask implements Runnable {

    public final RealTimeStream session;

    public PlaylistBroadcastTask(final RealTimeStream session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.broadcastStart();
    }
}

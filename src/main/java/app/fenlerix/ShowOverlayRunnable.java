/*
 * Shows the buffering status and makes the recording header visible on the broadcast activity, as
 * a Runnable for the UI thread.
 */
package app.fenlerix;

import android.view.View;

import crypto.app.fenlerix.FenleRixBroadcastActivity;

public class ShowOverlayRunnable implements Runnable {

    public final FenleRixBroadcastActivity activity;

    public ShowOverlayRunnable(FenleRixBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showBufferingStatus();
        // The header is raised above its sibling views before it is made visible.
        activity.recordingLayoutHeader.bringToFront();
        activity.recordingLayoutHeader.setVisibility(View.VISIBLE);
    }
}

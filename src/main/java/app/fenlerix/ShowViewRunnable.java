/*
 * Makes the broadcast activity's recording indicator visible, as a Runnable that can be posted to
 * the UI thread.
 */
package app.fenlerix;

import android.view.View;

import crypto.app.fenlerix.FenleRixBroadcastActivity;

public class ShowViewRunnable implements Runnable {

    public final FenleRixBroadcastActivity activity;

    public ShowViewRunnable(FenleRixBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordingIndicator.setVisibility(View.VISIBLE);
    }
}

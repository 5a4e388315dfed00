/*
 * Timer task that advances the broadcast's elapsed-seconds counter and shows it, formatted, in the
 * recording status view.
 */
package app.fenlerix;

import crypto.app.fenlerix.FenleRixBroadcastActivity;

import app.core.FileUtils;

import java.util.TimerTask;

public class ElapsedTimeTask extends TimerTask {

    public final FenleRixBroadcastActivity activity;

    public ElapsedTimeTask(FenleRixBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once the activity is finishing, runs post no more updates.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The counter is incremented on the UI thread, so each run adds one second as
                    // it is displayed.
                    String text = FileUtils.formatDuration(++activity.elapsedSeconds);
                    activity.recordingStatus.setText(text);
                }
            });
        }
    }
}

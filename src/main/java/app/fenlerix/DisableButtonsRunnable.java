/*
 * Disables the start-recording and switch-camera buttons on the broadcast activity, as a Runnable
 * that can be posted to the UI thread.
 */
package app.fenlerix;

import crypto.app.fenlerix.FenleRixBroadcastActivity;

public class DisableButtonsRunnable implements Runnable {

    public final FenleRixBroadcastActivity activity;

    public DisableButtonsRunnable(FenleRixBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startRecordingButton.setEnabled(false);
        activity.switchCameraButton.setEnabled(false);
    }
}

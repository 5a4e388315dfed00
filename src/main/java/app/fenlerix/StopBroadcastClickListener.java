/*
 * Click handler that ends the broadcast by calling the activity's stopBroadcast, whichever view it
 * is attached to.
 */
package app.fenlerix;

import android.view.View;

import crypto.app.fenlerix.FenleRixBroadcastActivity;

public class StopBroadcastClickListener implements View.OnClickListener {

    public final FenleRixBroadcastActivity activity;

    public StopBroadcastClickListener(FenleRixBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopBroadcast();
    }
}

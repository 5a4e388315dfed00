/*
 * Click listener that makes a view act as the back button of the broadcast activity by calling its
 * onBackPressed.
 */
package app.fenlerix;

import android.view.View;

import crypto.app.fenlerix.FenleRixBroadcastActivity;

public final class BackButtonListener implements View.OnClickListener {
    public final FenleRixBroadcastActivity activity;

    public BackButtonListener(FenleRixBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}

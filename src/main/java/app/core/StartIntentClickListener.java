/*
 * View click counterpart of ResolutionListener. A tap sends the pending intent's sender for a
 * result with the same request code 546, and a SendIntentException is only logged.
 */
package app.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.view.View;

import timber.log.Timber;

public final class StartIntentClickListener implements View.OnClickListener {
    public final Activity activity;
    public final PendingIntent pendingIntent;

    @Override
    public final void onClick(View view) {
        try {
            // Both listeners use request code 546, so the result code alone cannot tell which of
            // them started the intent.
            this.activity.startIntentSenderForResult(this.pendingIntent.getIntentSender(), 546, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Timber.w(e);
        }
    }

    public StartIntentClickListener(LocationModule.Instance instance, Activity activity, PendingIntent pendingIntent) {
        this.activity = activity;
        this.pendingIntent = pendingIntent;
    }
}

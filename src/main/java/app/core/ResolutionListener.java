/*
 * Dialog button callback that launches a pending intent's sender for a result with request code
 * 546, so the activity gets the outcome in its result callback under that code. A failed send is
 * logged as a warning and not rethrown.
 */
package app.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.afollestad.materialdialogs.DialogAction;

import timber.log.Timber;
import com.afollestad.materialdialogs.MaterialDialog;

public final class ResolutionListener implements MaterialDialog.SingleButtonCallback {
    public final Activity activity;
    public final PendingIntent pendingIntent;

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction action) {
        try {
            // No fill-in intent and zero flag masks and values, so the pending intent is sent
            // exactly as it was created.
            this.activity.startIntentSenderForResult(this.pendingIntent.getIntentSender(), 546, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Timber.w(e);
        }
    }

    public ResolutionListener(LocationModule.Instance instance, Activity activity, PendingIntent pendingIntent) {
        this.activity = activity;
        this.pendingIntent = pendingIntent;
    }
}

/*
 * A broadcast receiver tied to one ConferenceCallFragment. It reacts only to the finish action and
 * asks the fragment to send its locked-call event.
 */
package app.conference.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class FinishBroadcastReceiver extends BroadcastReceiver {
    public final ConferenceCallFragment fragment;

    public FinishBroadcastReceiver(ConferenceCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Every other action, and an intent with no action, is ignored. The null check comes first
        // because getAction may return null.
        if (action != null && action.equals("crypto.app.BIOCODED_FINISH")) {
            fragment.sendLockedCallEvent();
        }
    }
}

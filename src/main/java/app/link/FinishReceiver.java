/*
 * Local broadcast receiver registered by BaseCryptoActivity.onStart; each broadcast it gets goes
 * straight to that activity's handleIntent, which decides what to do.
 */
package app.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishReceiver extends BroadcastReceiver {
    public final BaseCryptoActivity activity;

    public FinishReceiver(BaseCryptoActivity baseCryptoActivity) {
        this.activity = baseCryptoActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleIntent(intent);
    }
}

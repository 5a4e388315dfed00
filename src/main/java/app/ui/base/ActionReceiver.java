/*
 * Forwards each local broadcast that has a non-null action to the owning BaseFragment's onAction,
 * together with the intent; a null intent, or an intent without an action, is dropped.
 */
package app.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class ActionReceiver extends BroadcastReceiver {
    /**
     * BaseFragment unregisters this receiver in onStop.
     */
    public final BaseFragment fragment;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            Intrinsics.checkNotNullExpressionValue(action, "intent?.action ?: return");
            fragment.onAction(action, intent);
        }

    }

    public ActionReceiver(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

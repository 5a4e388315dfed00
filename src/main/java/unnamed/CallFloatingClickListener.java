/*
 * Routes a tap on one of the floating call view's buttons to the callback that view holds for it,
 * chosen by the action given at construction.
 */
package unnamed;

import android.view.View;

import crypto.app.conference.view.CallFloatingView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Buttons of the floating call view: 0 camera, 1 hangup, 2 answer, 3 reject. */
public final class CallFloatingClickListener implements View.OnClickListener {
    public final int action;
    public final CallFloatingView view;

    public CallFloatingClickListener(int action, CallFloatingView view) {
        this.action = action;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The callback is read from the view at tap time, so a callback set after this listener
        // was created still runs.
        Function0<Unit> callback;
        switch (this.action) {
            case 0:
                callback = this.view.toggleCameraCallback;
                break;
            case 1:
                callback = this.view.hangupCallback;
                break;
            case 2:
                callback = this.view.answerCallback;
                break;
            // Any action other than 0 to 2 rejects.
            default:
                callback = this.view.rejectCallback;
                break;
        }
        // If the view has no callback set for this button, the tap does nothing.
        if (callback != null) {
            callback.invoke();
        }
    }
}

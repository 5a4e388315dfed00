/*
 * One listener class serves every footer button. Each instance holds an action index and the
 * footer view. On each click it reads the matching callback field from the view at that moment, so
 * a callback set or replaced after the listener is attached still runs.
 */
package unnamed;

import android.view.View;

import crypto.app.conference.call.ConferenceCallFooterView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Buttons of the conference footer: 0 hangup, 1 more, 2 camera, 3 sound options. */
public final class ConferenceFooterClickListener implements View.OnClickListener {
    public final int action;
    public final ConferenceCallFooterView view;

    public ConferenceFooterClickListener(int action, ConferenceCallFooterView view) {
        this.action = action;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Function0<Unit> callback;
        // Any index other than 0, 1 or 2, for example 7, falls to the default and opens sound
        // options.
        switch (this.action) {
            case 0:
                callback = this.view.hangup;
                break;
            case 1:
                callback = this.view.openMore;
                break;
            case 2:
                callback = this.view.toggleCamera;
                break;
            default:
                callback = this.view.openSoundOptions;
                break;
        }
        // The view's callback fields may be unset, and an unset one turns the click into a no-op.
        if (callback != null) {
            callback.invoke();
        }
    }
}

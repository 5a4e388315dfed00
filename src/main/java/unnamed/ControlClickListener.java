/*
 * A click reads the controls' callback field chosen by the action index and runs it if it is set.
 * The field is looked up when the click happens, not when the listener is made.
 */
package unnamed;

import android.view.View;

import crypto.app.player.video.VideoPlayerControls;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Buttons of the video player controls: 0 play/pause, 1 back, 2 share; each runs its callback if set. */
public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPlayerControls controls;

    public ControlClickListener(int action, VideoPlayerControls controls) {
        this.action = action;
        this.controls = controls;
    }

    @Override
    public void onClick(View view) {
        Function0<Unit> callback;
        // Index 0 picks play/pause and 1 picks back. Every other value, including negatives, falls
        // to the share callback.
        if (this.action == 0) {
            callback = this.controls.togglePlay;
        } else if (this.action == 1) {
            callback = this.controls.onBack;
        } else {
            callback = this.controls.onShare;
        }
        // An unset callback leaves the click without effect.
        if (callback != null) {
            callback.invoke();
        }
    }
}

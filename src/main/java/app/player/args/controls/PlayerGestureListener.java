package app.player.args.controls;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Gestures on the video player controls: a confirmed single tap runs onSingleTap. */
public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Function0<Unit> onSingleTap;

    public PlayerGestureListener(Function0<Unit> onSingleTap) {
        this.onSingleTap = onSingleTap;
    }

    // Taking the down event lets the detector see the rest of the tap.
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        this.onSingleTap.invoke();
        return true;
    }
}

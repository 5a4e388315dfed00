package app.player.args.controls;

import android.view.MotionEvent;
import android.view.View;

import crypto.app.player.video.VideoPlayerControls;

/** Touches on the controls' view go to its gesture detector (PlayerGestureListener). */
public final class PlayerTouchListener implements View.OnTouchListener {
    public final VideoPlayerControls controls;

    public PlayerTouchListener(VideoPlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.controls.gestureDetector != null && this.controls.gestureDetector.onTouchEvent(event);
    }
}

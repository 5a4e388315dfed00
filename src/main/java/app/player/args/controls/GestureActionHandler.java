package app.player.args.controls;

import crypto.app.player.video.VideoPlayerControls;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A single tap on the video: runs the controls' onSingleClick (the owner toggles the controls). */
public final class GestureActionHandler implements Function0<Unit> {
    public final VideoPlayerControls controls;

    public GestureActionHandler(VideoPlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public Unit invoke() {
        Function0<Unit> onSingleClick = this.controls.onSingleClick;
        if (onSingleClick != null) {
            onSingleClick.invoke();
        }
        return Unit.INSTANCE;
    }
}

package app.player.args.controls;

import android.widget.SeekBar;

import crypto.app.player.video.VideoPlayerControls;

/**
 * The controls' seek bar: a drag reports onStartSeeking, each position the user moves to (in
 * milliseconds, the bar's unit) onSeek, and the release onStopSeeking.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlayerControls controls;

    public SeekBarChangeListener(VideoPlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by the player (fromUser false) is not a seek.
        if (fromUser && this.controls.onSeek != null) {
            this.controls.onSeek.invoke((long) progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (this.controls.onStartSeeking != null) {
            this.controls.onStartSeeking.invoke();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.controls.onStopSeeking != null) {
            this.controls.onStopSeeking.invoke();
        }
    }
}

/*
 * Adapts a standard seek bar to ExoPlayer's TimeBar. Player time arrives through setPosition,
 * setBufferedPosition and setDuration, and each one redraws the bar through updateProgress on a
 * fixed 0 to 1000 scale. User drags come in through the seek bar listener and go out to every
 * scrub listener as start, move and stop events. While a drag is in progress the bar shows the
 * dragged time, not the player position.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.exoplayer2.ui.TimeBar;

import java.util.concurrent.CopyOnWriteArraySet;

public class ExoSeekBar extends AppCompatSeekBar implements TimeBar {
    public final static int unsetIndex = 0;
    /**
     * Copy-on-write, so a listener can add or remove itself while an event loop runs over the set;
     * adding the same listener twice keeps one copy.
     */
    public CopyOnWriteArraySet<TimeBar.OnScrubListener> listeners = new CopyOnWriteArraySet<>();
    public long position;
    public long duration;
    public long scrubPosition;
    public long bufferedPosition;
    public boolean scrubbing;
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setProgress calls from updateProgress also land here; only user changes count as
            // scrub moves.
            if (fromUser) {
                scrubPosition = progressToTime(progress);
                for (TimeBar.OnScrubListener listener : listeners) {
                    listener.onScrubMove(ExoSeekBar.this, scrubPosition);
                }
                updateProgress();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            startScrubbing();
            // scrubPosition takes the time of the thumb's current progress, so updateProgress
            // shows the position that was just reported as the start.
            scrubPosition = getScrubberPosition();
            updateProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            stopScrubbing(false);
        }
    };

    public ExoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(seekBarListener);
        setMax(1000);
    }

    @Override
    public void setAdGroupTimesMs(long[] times, boolean[] played, int count) {

    }

    @Override
    public void addListener(TimeBar.OnScrubListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(TimeBar.OnScrubListener listener) {
        listeners.remove(listener);
    }

    @Override
    public long getPreferredUpdateDelay() {
        // One progress step is a thousandth of the duration.
        return duration > 0 ? Math.max(1, duration / 1000) : Long.MAX_VALUE;
    }

    public void setKeyTimeIncrement(long time) {
    }

    public void setKeyCountIncrement(int count) {
    }

    public final long progressToTime(int progress) {
        // unset duration
        if (duration == -9223372036854775807L) {
            return 0;
        }
        // The multiplication comes before the division to keep precision; for example, a 90000 ms
        // duration at progress 250 gives 22500 ms.
        return (duration * progress) / 1000;
    }

    private void startScrubbing() {
        scrubbing = true;
        for (TimeBar.OnScrubListener listener : listeners) {
            listener.onScrubStart(this, getScrubberPosition());
        }
    }

    public final int timeToProgress(long position) {
        if (duration == -9223372036854775807L || duration == 0) {
            return 0;
        }
        // The inverse of progressToTime: 22500 ms of 90000 ms gives 250. A zero duration returns 0
        // above, which avoids division by zero.
        return (int) ((position * 1000L) / duration);
    }

    public final void stopScrubbing(boolean cancel) {
        scrubbing = false;
        invalidate();
        for (TimeBar.OnScrubListener listener : listeners) {
            listener.onScrubStop(this, getScrubberPosition(), cancel);
        }
    }

    private long getScrubberPosition() {
        return progressToTime(getProgress());
    }

    public final void updateProgress() {
        // While scrubbing, the dragged time is shown, so player updates do not pull the thumb away
        // from the finger.
        long position = scrubbing ? scrubPosition : this.position;
        int secondaryProgress = 0;
        // Buffered progress shows only for a known positive duration; otherwise both bars read 0.
        if (duration > 0) {
            setProgress(timeToProgress(position));
            secondaryProgress = timeToProgress(bufferedPosition);
        } else {
            setProgress(0);
        }
        setSecondaryProgress(secondaryProgress);
    }

    @Override
    public void setPosition(long position) {
        this.position = position;
        updateProgress();
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        updateProgress();
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
        // A duration that becomes unset during a drag cancels the scrub, since the drag no longer
        // maps to a time.
        if (scrubbing && duration == -9223372036854775807L) {
            stopScrubbing(true);
        }
        updateProgress();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the bar during a drag ends it as cancelled, so listeners still get a stop
        // event.
        if (scrubbing && !enabled) {
            stopScrubbing(true);
        }
    }
}

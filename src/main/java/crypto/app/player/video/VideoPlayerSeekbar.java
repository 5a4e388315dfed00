/*
 * Seekbar view type adding nothing to AppCompatSeekBar, created from layout XML through the
 * context-and-attributes constructor.
 */
package crypto.app.player.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class VideoPlayerSeekbar extends AppCompatSeekBar {
    public VideoPlayerSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

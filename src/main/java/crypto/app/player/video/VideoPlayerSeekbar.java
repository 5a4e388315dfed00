package crypto.app.player.video;

import android.content.Context;
import android.util.AttributeSet;

import c1.b.i.o;

/**
 * Adds no behaviour; the two-argument constructor lets the layout inflate it.
 */
public final class VideoPlayerSeekbar extends o {
    public VideoPlayerSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * On any MediaPlayer error, calls owner.release(). Returning false leaves the error unhandled, so
 * MediaPlayer then calls its completion listener if one is set.
 */
package app.account;

import android.media.MediaPlayer;

public class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final SoundPlayer owner;
    public PlaybackErrorListener(SoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        owner.release();
        return false;
    }
}

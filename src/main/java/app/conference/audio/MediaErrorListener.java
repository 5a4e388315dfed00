/*
 * Releases the alert player's media player on any playback error. Returning false marks the error
 * as unhandled, so MediaPlayer goes on to call its completion listener if one is set.
 */
package app.conference.audio;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
  public final AlertPlayer this$0;

  public MediaErrorListener(AlertPlayer alertPlayer) {
    this.this$0 = alertPlayer;
  }

  @Override
  public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
    this.this$0.release();
    return false;
  }
}

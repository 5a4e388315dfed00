/*
 * Reacts to audio focus changes for the router. Transient loss and regained focus change nothing.
 * A permanent loss gives focus up through the platform's matching API: the stored request on
 * Android O and later, the router's own listener before that.
 */
package app.conference.audio;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
  public final AudioRouter this$0;

  public AudioFocusListener(AudioRouter audioRouter) {
    this.this$0 = audioRouter;
  }

  @Override
  public final void onAudioFocusChange(int i) {
    if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || i == AudioManager.AUDIOFOCUS_GAIN) {
      boolean z = this.this$0.speakerOnDefault;
      return;
    }
    // The stored focusRequest is abandoned so that it matches what requestAudioFocus built. When
    // no request was stored, the abandon call is skipped.
    if (i == AudioManager.AUDIOFOCUS_LOSS) {
      AudioRouter audioRouter = this.this$0;
      boolean z2 = audioRouter.speakerOnDefault;
      AudioManager audioManager = audioRouter.audioManager;
      if (audioManager != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          AudioFocusRequest audioFocusRequest = audioRouter.focusRequest;
          if (audioFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
          }
        } else {
          audioManager.abandonAudioFocus(audioRouter.focusChangeListener);
        }
      }
    }
  }
}

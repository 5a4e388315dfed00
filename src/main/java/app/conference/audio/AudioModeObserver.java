/*
 * Switches the device audio mode and audio focus whenever the observed conference state changes.
 * Each group of state ordinals maps to one target mode. Focus is requested or abandoned through
 * the router's helpers, so the router's stored focusRequest stays the object that is later
 * abandoned.
 */
package app.conference.audio;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import app.conference.data.ConferenceState;

import androidx.lifecycle.Observer;

public final class AudioModeObserver<T> implements Observer {
  public final AudioRouter this$0;

  public AudioModeObserver(AudioRouter audioRouter) {
    this.this$0 = audioRouter;
  }

  @Override
  public void onChanged(Object obj) {
    ConferenceState conferenceState = (ConferenceState) obj;
    if (conferenceState != null) {
      // The toString result is discarded.
      conferenceState.toString();
    }
    if (conferenceState != null) {
      AudioRouter audioRouter = this.this$0;
      AudioManager audioManager = audioRouter.audioManager;
      if (audioManager != null) {
        // Ordinals 7 to 9 return to normal mode and drop focus. Ordinals 1, 2, 4, 5 and 6 enter
        // communication mode, and ordinal 3 enters ringtone mode. Ordinal 0 and any other value
        // leave the mode untouched.
        switch (conferenceState.ordinal()) {
          case 7:
          case 8:
          case 9:
            // The current-mode check makes a repeated state in the same group a no-op, so focus is
            // not abandoned or requested twice.
            if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
              audioRouter.setAudioManagerMode(audioManager, AudioManager.MODE_NORMAL);
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest audioFocusRequest = audioRouter.focusRequest;
                if (audioFocusRequest != null) {
                  audioManager.abandonAudioFocusRequest(audioFocusRequest);
                }
              } else {
                audioManager.abandonAudioFocus(audioRouter.focusChangeListener);
              }
            }
            break;
          case 1:
          case 2:
          case 4:
          case 5:
          case 6:
            if (audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
              // Focus is taken before the mode switch, with the voice-call stream used only on
              // pre-O devices.
              audioRouter.requestAudioFocus(audioManager, AudioManager.STREAM_VOICE_CALL);
              audioRouter.setAudioManagerMode(audioManager, AudioManager.MODE_IN_COMMUNICATION);
            }
            break;
          case 3:
            if (audioManager.getMode() != AudioManager.MODE_RINGTONE) {
              // Ring focus is requested only when the ring volume is above zero, but the mode
              // still changes to ringtone either way.
              if (audioManager.getStreamVolume(AudioManager.STREAM_RING) > 0) {
                audioRouter.requestAudioFocus(audioManager, AudioManager.STREAM_RING);
              }
              audioRouter.setAudioManagerMode(audioManager, AudioManager.MODE_RINGTONE);
            }
            break;
        }
      }
    }
  }
}

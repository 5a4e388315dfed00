package app.conference.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Vibrator;

import app.camera.logo.Ringtones;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class AlertPlayer {
  public final Context context;
  public MediaPlayer mediaPlayer;
  public boolean playing;
  public Vibrator vibrator;
  /**
   * Ringtone usage (6) for alert playback.
   */
  public static final AudioAttributes RINGTONE_ATTRIBUTES = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build();
  /**
   * Vibrator pattern: start at once, vibrate for 1000 ms, then pause for 1000 ms.
   */
  public static final long[] VIBRATION_PATTERN = {0, 1000, 1000};

  /**
   * Loads the saved ringtone choice into the player. An IO or permission failure releases the
   * player instead of throwing.
   */
  public final void prepareRingtone() {
    try {
      MediaPlayer mediaPlayer = this.mediaPlayer;
      if (mediaPlayer != null) {
        Context context = this.context;
        mediaPlayer.setDataSource(context, Ringtones.getRingtoneUri(context, Ringtones.getSavedRingtoneIndex(context)));
      }
      MediaPlayer mediaPlayer2 = this.mediaPlayer;
      if (mediaPlayer2 != null) {
        mediaPlayer2.prepare();
      }
    } catch (SecurityException | IOException unused) {
      release();
    }
  }

  /**
   * Loads the saved ringtone again after the choice changed: the player goes back to its idle
   * state first, so a new data source can be set.
   */
  public final void restartRingtone() {
    if (this.mediaPlayer != null) {
      this.mediaPlayer.reset();
      this.mediaPlayer.setLooping(true);
    }
    prepareRingtone();
  }

  /**
   * Resets, then releases. Both steps are skipped when there is no player.
   */
  public final void release() {
    MediaPlayer mediaPlayer = this.mediaPlayer;
    if (mediaPlayer != null) {
      mediaPlayer.reset();
    }
    MediaPlayer mediaPlayer2 = this.mediaPlayer;
    if (mediaPlayer2 != null) {
      mediaPlayer2.release();
    }
    // A released player can't be used again; the next ring creates a new one.
    this.mediaPlayer = null;
  }

  public AlertPlayer(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    Object systemService = context.getSystemService("vibrator");
    // The vibrator stays null when the service is absent or of another type.
    this.vibrator = systemService instanceof Vibrator ? (Vibrator) systemService : null;
  }
}

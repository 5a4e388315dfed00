/*
 * Applies each effect emitted by RecordingViewModel to an InlineVoiceRecorder's views and
 * callbacks. onChanged casts the value to RecordingViewModel.Effect and branches on its subclass.
 * A written file is loaded into the player view, and a playback toggle flips the ExoPlayer and its
 * icon. A send hands the file and duration to the send callback, and cancel and discard both reset
 * the recorder and invoke the removal callback.
 */
package app.ui.voice;

import androidx.lifecycle.Observer;

import com.biokoda.biocoded.R;

import crypto.app.legacy.voice.InlineVoiceRecorder;

import com.google.android.exoplayer2.SimpleExoPlayer;

import app.data.model.EncryptedFile;
import app.player.stream.AudioPlayer;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EffectObserver<T> implements Observer {
  public final InlineVoiceRecorder recorder;

  public EffectObserver(InlineVoiceRecorder recorder) {
    this.recorder = recorder;
  }

  @Override public void onChanged(Object o) {
    final RecordingViewModel.Effect effect = (RecordingViewModel.Effect) o;
    String s = "inline voice recorder effect: " + effect;
    Unit t = null;
    if (effect instanceof RecordingViewModel.Effect.FileWritten) {
      EncryptedFile file = ((RecordingViewModel.Effect.FileWritten)effect).file;
      if (file != null) {
        recorder.audioPlayerView.setData(file);
      }
    } else if (effect instanceof RecordingViewModel.Effect.Refresh) {
      recorder.audioPlayerView.stop();
    } else if (effect instanceof RecordingViewModel.Effect.TogglePlayback) {
      AudioPlayer audioPlayer = recorder.audioPlayerView.getAudioPlayer();
      // When no player exists the flag stays false, so the play drawable is shown and playback is
      // left untouched.
      boolean play = false;
      if (audioPlayer != null) {
        SimpleExoPlayer player = audioPlayer.player;
        if (player != null) {
          play = !player.getPlayWhenReady();
          // The new value is the inverse of the old one: a paused player starts, and the pause
          // icon is then shown.
          audioPlayer.player.setPlayWhenReady(play);
        }
      }
      int resId;
      if (play) {
        resId = R.drawable.crypto_ic_pause_inline;
      } else if (!play) {
        resId = R.drawable.crypto_ic_play_inline;
      } else {
        throw new NoWhenBranchMatchedException();
      }
      recorder.imgPlayRecording.setImageResource(resId);
    } else if (effect instanceof RecordingViewModel.Effect.SendRecording) {
      RecordingViewModel.Effect.SendRecording send = (RecordingViewModel.Effect.SendRecording)effect;
      EncryptedFile file = send.file;
      // A send without a file is ignored before the recorder flag is set or the callback runs.
      if (file == null) {
        return;
      }
      recorder.recording = true;

      Function2<EncryptedFile, Integer, Unit> sendRecordingCallback = recorder.getSendRecordingCallback();
      if (sendRecordingCallback != null) {
        t = sendRecordingCallback.invoke(file, send.duration);
      }
    } else if (effect instanceof RecordingViewModel.Effect.Cancel) {
      InlineVoiceRecorder.resetRecorder(recorder);
      Function0<Unit> removeInlineRecorder = recorder.getRemoveInlineRecorder();
      if (removeInlineRecorder != null) {
        t = removeInlineRecorder.invoke();
      }
    } else if (effect instanceof RecordingViewModel.Effect.Discard) {
      InlineVoiceRecorder.resetRecorder(recorder);
      Function0<Unit> removeInlineRecorder = recorder.getRemoveInlineRecorder();
      if (removeInlineRecorder != null) {
        t = removeInlineRecorder.invoke();
      }
    }
  }
}

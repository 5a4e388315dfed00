/*
 * Turns recording UI events into AudioRecorder actions, screen state and one-shot effects. For
 * each start, handleEvent creates a new encrypted target file, gives the recorder a fresh
 * in-memory stream, submits its loop and schedules a stop after five minutes. Other events stop,
 * delete, send or toggle. updateState maps results onto a two-flag State published through
 * stateLiveData, and emitEffect maps results onto Effect values published through effects.
 * currentFile is shared by the start branch, the recorder listener, deletion and sending.
 */
package app.ui.voice;

import androidx.lifecycle.MutableLiveData;

import crypto.app.legacy.BiocodedNative;

import app.core.ServiceProvider;
import app.ui.base2.ViewModelBase;
import app.camera.logo.SingleLiveEvent;
import app.data.model.EncryptedFile;
import app.storage.FileNameFormats;
import app.storage.DetachableByteArrayOutputStream;
import app.storage.EncryptedFileStorage;
import app.auth.session.TimeSync;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class RecordingViewModel
    extends ViewModelBase<RecordingViewModel.Event, RecordingViewModel.Result> {

  @Override public void handleEvent(Event event) {
    boolean started = false;

    if (event instanceof Event.StartRecording) {

      // A start is ignored while the recorder reports a running recording.
      if (((recorder == null) || !recorder.recording)) {

        EncryptedFileStorage storage = ServiceProvider.getStorageUseCase().storageCleaner;

        File directory = storage.storageDir;
        String uuid = UUID.randomUUID().toString();
        String audioRecordingName = "REC_"
            + FileNameFormats.dateFormat.format(new Date(TimeSync.currentEpochMillis())) + ".aac";
        // Each recording gets a fresh key, stored in the EncryptedFile, that the recorder later
        // passes to the encryption step as keyBytes.
        byte[] keyBytes = BiocodedNative.messageKey();
        EncryptedFile toRecord = new EncryptedFile(directory, uuid, audioRecordingName, keyBytes);
        storage.storageDir.mkdirs();
        // Replaced before it is known whether the start succeeds, so a later cancel or send uses
        // this file even if no recording began.
        currentFile = toRecord;

        String filePath = toRecord.getAbsolutePath();

        if (recorder != null) {
          if (!recorder.recording) {
            // Futures left from an earlier run are cancelled so that an old timer cannot stop the
            // new recording, since StopRecordingTask checks whichever recordingTask is current.
            if ((recorder.recordingTask != null) && !recorder.recordingTask.isDone()) {
              recorder.recordingTask.cancel(true);
            }
            if ((recorder.timerTask != null) && !recorder.timerTask.isDone()) {
              recorder.timerTask.cancel(true);
            }
            started = false;
            boolean created = true;
            // An empty file is created up front; if creation fails or throws, started stays false
            // and no task is submitted.
            if (!toRecord.exists()) {
              try {
                if (!toRecord.createNewFile()) {
                  created = false;
                }
              } catch (IOException e) {
                e.printStackTrace();
                created = false;
              }
            }
            if (created) {
              // Each recording gets a new stream, which recordLoop casts back in order to hand its
              // bytes to encryption.
              recorder.output = new DetachableByteArrayOutputStream(65536);
              recorder.outputFile = toRecord;
              started = true;
            }
            if (started) {
              recorder.recordingTask = recorder.executor.submit(recorder.recordLoop);
              // Caps a recording at five minutes: StopRecordingTask then stops it through the
              // timeout path if the loop is still running.
              recorder.timerTask = recorder.scheduler.schedule(new StopRecordingTask(recorder),5, TimeUnit.MINUTES);
            }
          }
        }
        // State changes only on a real start, so a rejected start leaves state and stateLiveData
        // as they were.
        if (started) {
          updateState(Result.RecordingStarted.INSTANCE);
        }
      }
    } else if (event instanceof Event.StopRecording) {

      if (recorder != null) {
        // Timeout true makes stopRecording take its full path: it cancels both futures with
        // interruption and clears the flag, with no listener call because detectAsyncStop is
        // false.
        recorder.stopRecording(false, true);
      }
      // Published even when no recording was running, giving State(false, true).
      updateState(Result.RecordingStopped.INSTANCE);
    } else if (event instanceof Event.CancelRecording) {

      // Only the file is deleted; the recorder is not stopped here.
      deleteCurrentFile();
      Result result = Result.RecordingCancelled.INSTANCE;
      emitEffect(result);
      updateState(result);
    } else if (event instanceof Event.DiscardRecording) {

      deleteCurrentFile();
      Result r = Result.RecordingDiscarded.INSTANCE;
      // Unlike cancel, discard never calls updateState, so both flags keep their current values.
      emitEffect(r);

    } else if (event instanceof Event.SendRecording) {

      int duration = ((Event.SendRecording)event).duration;
      // Sends whatever the last start set as currentFile, which may be null or already deleted.
      EncryptedFile file = currentFile;
      Result.SendRecording saved = new Result.SendRecording(file, duration);
      emitEffect(saved);
    } else if (event instanceof Event.TogglePlaybackRequest) {

      emitEffect(Result.PlaybackToggled.INSTANCE);
    }
  }

  /**
   * Started gives (true, false), stopped gives (false, true) and cancelled gives (false, false);
   * any other result copies the current flags into a new State. LiveData.setValue requires the
   * main thread, so this method and handleEvent must run there.
   */
  @Override public void updateState(Result result) {
    State newState;
    if (result instanceof Result.RecordingStarted) {
      newState = new State(true, false);
    } else if (result instanceof Result.RecordingStopped) {
      newState = new State(false, true);
    } else if (!(result instanceof Result.RecordingCancelled)) {
      newState = new State(state.recording, state.sendRecording);
    } else {
      newState = new State(false, false);
    }
    state = newState;
    stateLiveData.setValue(state);
  }

  public final MutableLiveData<State> stateLiveData = new MutableLiveData<>();
  public final SingleLiveEvent<Effect> effects = new SingleLiveEvent<>();

  public AudioRecorder recorder = new AudioRecorder(new AudioRecorder.Listener() {
    // Runs on the recorder's executor thread and reads currentFile when it is called, not when the
    // recording began.
    @Override public void onFileWritten() {
      emitEffect(new Result.AACFileWritten(currentFile));
    }

    // Stop notifications are ignored; state changes come only from events handled here.
    @Override public void onStopped(boolean toBeUploaded) {
    }
  });
  public EncryptedFile currentFile;
  /**
   * Mask 3 clears both flags, so the screen starts as not recording and not sending.
   */
  public State state = new State(false, false, 3);

  public final void emitEffect(Result result) {
    // Only AACFileWritten goes through postValue (it comes from the recorder thread), the others
    // through setValue. Results without an effect, such as started or stopped, are dropped.
    if (result instanceof Result.AACFileWritten) {
      effects.postValue(new Effect.FileWritten(((Result.AACFileWritten)result).file));
    } else if (result instanceof Result.SendRecording) {
      Result.SendRecording saved = (Result.SendRecording)result;
      effects.setValue(new Effect.SendRecording(saved.file, saved.duration));
    } else if (result instanceof Result.PlaybackToggled) {
      effects.setValue(Effect.TogglePlayback.INSTANCE);
    } else if (result instanceof Result.RecordingCancelled) {
      effects.setValue(Effect.Cancel.INSTANCE);
    } else if (result instanceof Result.RecordingDiscarded) {
      effects.setValue(Effect.Discard.INSTANCE);
    }
  }

  /**
   * currentFile is left set after deletion.
   */
  public final void deleteCurrentFile() {
    if (currentFile != null) {
      currentFile.delete();
    }
  }

  /**
   * Immutable pair of flags pushed to stateLiveData; equality and hashing use both flags, so
   * separate instances with the same flags compare equal.
   */
  public static final class State {
    public final boolean recording;
    public final boolean sendRecording;

    /** Each set bit of {@code defaults} replaces the matching argument with false. */
    public State(boolean recording, boolean sendRecording, int defaults) {
      // For example, (true, true) with defaults 1 yields recording false and sendRecording true,
      // and defaults 3 yields both false.
      this.recording = (defaults & 1) != 0 ? false : recording;
      this.sendRecording = (defaults & 2) != 0 ? false : sendRecording;
    }

    public State() {
      this(false, false, 3);
    }

    public State(boolean recording, boolean sendRecording) {
      this.recording = recording;
      this.sendRecording = sendRecording;
    }

    @Override public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o instanceof State) {
        State other = (State) o;
        return recording == other.recording && sendRecording == other.sendRecording;
      }
      return false;
    }

    @Override public int hashCode() {
      // Gives a distinct value for each of the four combinations: (false, false) 0, (false, true)
      // 1, (true, false) 31, (true, true) 32.
      return (recording ? 1 : 0) * 31 + (sendRecording ? 1 : 0);
    }

    @Override public String toString() {
      return new StringBuilder("State(recording=").append(recording)
          .append(", sendRecording=").append(sendRecording).append(")").toString();
    }
  }

  /** Designates all type of effects for the recorder view. */
  public abstract static class Effect {
    public static final class FileWritten extends Effect {
      public final EncryptedFile file;

      public FileWritten(EncryptedFile file) {
        this.file = file;
      }

      @Override public boolean equals(Object o) {
        if (this == o) {
          return true;
        }
        if (o instanceof FileWritten) {
          return Objects.equals(file, ((FileWritten) o).file);
        }
        return false;
      }

      @Override public int hashCode() {
        return file != null ? file.hashCode() : 0;
      }

      @Override public String toString() {
        return new StringBuilder("FileWritten(file=").append(file).append(")").toString();
      }
    }

    /**
     * Effects without data use one shared INSTANCE and identity equality, while effects that carry
     * data compare by their fields.
     */
    public static final class TogglePlayback extends Effect {
      public static final TogglePlayback INSTANCE = new TogglePlayback();
    }

    public static final class Refresh extends Effect {}

    public static final class Cancel extends Effect {
      public static final Cancel INSTANCE = new Cancel();
    }

    public static final class Discard extends Effect {
      public static final Discard INSTANCE = new Discard();
    }

    /**
     * Carries the file and duration unchanged from Result.SendRecording; a null file hashes as 0,
     * so a null file with duration 5 hashes to 5.
     */
    public static final class SendRecording extends Effect {
      public final EncryptedFile file;
      public final int duration;

      public SendRecording(EncryptedFile file, int duration) {
        this.file = file;
        this.duration = duration;
      }

      @Override public boolean equals(Object o) {
        if (this == o) {
          return true;
        }
        if (o instanceof SendRecording) {
          SendRecording other = (SendRecording) o;
          return Objects.equals(file, other.file) && duration == other.duration;
        }
        return false;
      }

      @Override public int hashCode() {
        return (file != null ? file.hashCode() : 0) * 31 + duration;
      }

      @Override public String toString() {
        return new StringBuilder("SendRecording(file=").append(file)
            .append(", duration=").append(duration).append(")").toString();
      }
    }
  }

  /**
   * Inputs to handleEvent; only SendRecording carries data, a duration copied unchanged into the
   * send result.
   */
  public abstract static class Event {
    public static final class StartRecording extends Event {
      public static final StartRecording INSTANCE = new StartRecording();
    }

    public static final class StopRecording extends Event {
      public static final StopRecording INSTANCE = new StopRecording();
    }

    public static final class CancelRecording extends Event {
      public static final CancelRecording INSTANCE = new CancelRecording();
    }

    public static final class DiscardRecording extends Event {
      public static final DiscardRecording INSTANCE = new DiscardRecording();
    }

    public static final class SendRecording extends Event {
      public final int duration;

      public SendRecording(int duration) {
        this.duration = duration;
      }

      @Override public boolean equals(Object o) {
        if (this == o) {
          return true;
        }
        if (o instanceof SendRecording) {
          return duration == ((SendRecording) o).duration;
        }
        return false;
      }

      @Override public int hashCode() {
        return duration;
      }

      @Override public String toString() {
        return new StringBuilder("SendRecording(duration=").append(duration).append(")").toString();
      }
    }

    public static final class TogglePlaybackRequest extends Event {
      public static final TogglePlaybackRequest INSTANCE = new TogglePlaybackRequest();
    }
  }

  /**
   * Outcomes routed to updateState, emitEffect or both; AACFileWritten comes from the recorder
   * listener rather than from handleEvent.
   */
  public abstract static class Result {
    public static final class RecordingStarted extends Result {
      public static final RecordingStarted INSTANCE = new RecordingStarted();
    }

    public static final class RecordingStopped extends Result {
      public static final RecordingStopped INSTANCE = new RecordingStopped();
    }

    public static final class RecordingCancelled extends Result {
      public static final RecordingCancelled INSTANCE = new RecordingCancelled();
    }

    public static final class RecordingDiscarded extends Result {
      public static final RecordingDiscarded INSTANCE = new RecordingDiscarded();
    }

    public static final class SendRecording extends Result {
      public final EncryptedFile file;
      public final int duration;

      public SendRecording(EncryptedFile file, int duration) {
        this.file = file;
        this.duration = duration;
      }

      @Override public boolean equals(Object o) {
        if (this == o) {
          return true;
        }
        if (o instanceof SendRecording) {
          SendRecording other = (SendRecording) o;
          return Objects.equals(file, other.file) && duration == other.duration;
        }
        return false;
      }

      @Override public int hashCode() {
        return (file != null ? file.hashCode() : 0) * 31 + duration;
      }

      @Override public String toString() {
        return new StringBuilder("SendRecording(file=").append(file)
            .append(", duration=").append(duration).append(")").toString();
      }
    }

    public static final class PlaybackToggled extends Result {
      public static final PlaybackToggled INSTANCE = new PlaybackToggled();
    }

    public static final class AACFileWritten extends Result {
      public final EncryptedFile file;

      public AACFileWritten(EncryptedFile file) {
        this.file = file;
      }

      @Override public boolean equals(Object o) {
        if (this == o) {
          return true;
        }
        if (o instanceof AACFileWritten) {
          return Objects.equals(file, ((AACFileWritten) o).file);
        }
        return false;
      }

      @Override public int hashCode() {
        return file != null ? file.hashCode() : 0;
      }

      @Override public String toString() {
        return new StringBuilder("AACFileWritten(file=").append(file).append(")").toString();
      }
    }
  }

}

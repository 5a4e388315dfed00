/*
 * Scheduled by the view model to stop a still-running recording through stopRecording's timeout
 * path after the delay.
 */
package app.ui.voice;

public class StopRecordingTask implements Runnable {
  public final AudioRecorder recorder;

  public StopRecordingTask(AudioRecorder recorder) {
    this.recorder = recorder;
  }

  @Override public void run() {
    if (recorder.recordingTask != null && !recorder.recordingTask.isDone()) {
      recorder.stopRecording(true, true);
    }
  }
}

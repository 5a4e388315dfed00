/*
 * Captures microphone audio as 16-bit mono PCM at 44100 Hz, encodes it to AAC LC at 32 kbit/s with
 * MediaCodec, and prefixes each encoded packet with an ADTS header before writing it to an
 * in-memory stream. The caller sets output and outputFile and then submits recordLoop to executor.
 * The loop runs until the volatile recording flag drops, then drains the encoder and releases both
 * devices. It then passes the buffered bytes through FileUtils.encryptStreamWithHash into
 * outputFile and reports it through Listener. stopRecording clears the flag, and on its timeout
 * path it also cancels both futures.
 */
package app.ui.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import app.core.FileUtils;
import app.data.model.EncryptedFile;
import app.storage.DetachableByteArrayOutputStream;
import app.auth.session.TimeSync;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import timber.log.Timber;

public class AudioRecorder {
  public interface Listener {
    void onStopped(boolean toBeUploaded);
    /** Callback executed by the time the file is fully saved to disk */
    void onFileWritten();
  }

  /**
   * Tasks run one at a time on one thread, so a second submitted recordLoop waits until the first
   * returns.
   */
  public ExecutorService executor = Executors.newSingleThreadExecutor();
  public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

  /**
   * Must be a DetachableByteArrayOutputStream before recordLoop runs, because the loop casts it in
   * order to hand the recorded bytes to encryption.
   */
  public OutputStream output;
  public EncryptedFile outputFile;

  public int bufferSize;
  public AudioRecord audioRecord;

  public Future recordingTask;
  public Future timerTask;
  public Listener listener;

  /**
   * Written by stopRecording on the caller's thread and read by recordLoop on the executor thread,
   * hence volatile.
   */
  public volatile boolean recording = false;
  /**
   * Largest positive sample of the most recent chunk, reset for each chunk, so a chunk with no
   * positive samples reports 0.
   */
  public int maxAmplitude = 0;

  public MediaCodec encoder;

  public ByteBuffer[] inputBuffers;
  public ByteBuffer[] outputBuffers;

  public Runnable recordLoop = new Runnable() {
    @Override public void run() {
      Timber.e(" ...... start recording ...... ");

      // getMinBufferSize returns a negative error code for an unsupported format; stopping here
      // reports onStopped(false) before any device is created.
      if (bufferSize <= 0) {
        Timber.i("invalid buffer size");
        stopRecording(true, false);
        return;
      }
      try {
        encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
        // Mono sound
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 32000);
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
      } catch (IOException e) {
        e.printStackTrace();
      }
      if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
        audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize * 10);

        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
          Timber.i("audio recorder not initialized");
          audioRecord.release();
          audioRecord = null;
          if (encoder != null) {
            encoder.release();
            encoder = null;
          }
          stopRecording(true, false);
          return;
        }
      }
      byte[] buffer = new byte[bufferSize];

      MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

      encoder.start();
      audioRecord.startRecording();
      recording = true;
      final long startTime = TimeSync.currentEpochMillis();
      AudioRecorder.this.inputBuffers = encoder.getInputBuffers();
      AudioRecorder.this.outputBuffers = encoder.getOutputBuffers();

      boolean eosQueued = false;
      do {
        int read = audioRecord.read(buffer, 0, bufferSize);
        // Waits up to 10 ms (the timeout is in microseconds) for an input slot; when none is free,
        // the chunk just read is not queued.
        final int inputBufferIndex = encoder.dequeueInputBuffer(10000);
        maxAmplitude = 0;
        // Two little-endian bytes make one sample, and the low byte is masked against sign
        // extension: bytes 0x10, 0x01 give 272, while 0x00, 0xFF give -256, which never raises the
        // peak.
        for (int i = 0; i < read / 2; i++) {
          /** little endian bytes */
          short curSample = (short) ((buffer[i * 2] & 0xFF) | (buffer[i * 2 + 1] << 8));
          if (curSample > maxAmplitude) {
            maxAmplitude = curSample;
          }
        }
        // The flag is sampled after the read, so the chunk read after a stop is queued with the
        // end-of-stream flag and this becomes the last outer pass.
        eosQueued = !recording;
        if (inputBufferIndex >= 0) {
          final ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
          inputBuffer.clear();
          final int length = Math.max(read, 0);
          inputBuffer.put(buffer, 0, length);
          encoder.queueInputBuffer(inputBufferIndex, 0, length, 0, eosQueued ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
        }
        int outputBufferIndex;

        do {
          // Polls without blocking until the codec reports nothing ready; after end of stream is
          // queued, it waits up to 10 ms for each buffer until the codec emits its end of stream.
          outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, eosQueued ? 10000 : 0);
          if (outputBufferIndex >= 0) {
            final ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
            // Narrows the view to the valid payload, so remaining equals bufferInfo.size and the
            // frame length below matches the bytes copied.
            outputBuffer.position(bufferInfo.offset);
            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
              // 7-byte ADTS header in front of each AAC frame
              int remaining = outputBuffer.remaining();
              byte[] data = new byte[remaining + 7];
              // The ADTS frame length includes the header. A 371-byte packet gives 378, split into
              // 2 high bits in data[3] (0), 8 middle bits in data[4] (378 >> 3 = 47) and 3 low
              // bits in data[5] ((378 & 7) << 5 = 64, plus 0x1F = 95).
              int packetLen = bufferInfo.size + 7;
              int profile = 2; //AAC LC
              int freqIdx = 4; //44.1KHz
              int chanCfg = 1; //MPEG-4 Audio Channel Configuration. 1 Channel front-center
              data[0] = (byte) 0xFF;
              data[1] = (byte) 0xF1;
              data[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
              data[3] = (byte) (((chanCfg & 3) << 6) + ((packetLen >> 11) & 3));
              data[4] = (byte) ((packetLen & 0x7FF) >> 3);
              data[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
              data[6] = (byte) 0xFC;
              outputBuffer.get(data, 7, remaining);
              try {
                // A failed write drops this frame without notice, and recording continues.
                output.write(data);
              } catch (IOException e) {
              }
            }

            outputBuffer.clear();
            encoder.releaseOutputBuffer(outputBufferIndex, false);
          } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            outputBuffers = encoder.getOutputBuffers();
          }
        } while (outputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER
            && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0);
      } while (!eosQueued);

      if (audioRecord != null) {
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
      }
      if (encoder != null) {
        encoder.stop();
        encoder.release();
        encoder = null;
      }
      try {
        output.close();
      } catch (IOException e) {
      }
      if (outputFile != null) {
        try (OutputStream out = new FileOutputStream(outputFile)) {
          FileUtils.encryptStreamWithHash(((DetachableByteArrayOutputStream)output)
              .detachInputStream(), out, outputFile.getName(), outputFile.keyBytes);
          listener.onFileWritten();
        } catch (IOException e2) {
          // The recording is lost: reported as the loop's own failures are, a stop not to be uploaded.
          stopRecording(true, false);
        }
      }
    }
  };

  /**
   * With timeout false, the method only clears the flag and optionally reports onStopped(false),
   * then returns at the check below and leaves the loop to finish by itself. With timeout true, it
   * continues only while a recording runs: it cancels both futures with interruption and, when
   * detectAsyncStop is set, reports onStopped(true). The view model's stop event passes (false,
   * true) and the timer passes (true, true).
   */
  public void stopRecording(boolean detectAsyncStop, boolean timeout) {
    if (!timeout) {
      recording = false;
      if (detectAsyncStop) {
        if (listener != null) {
          listener.onStopped(false);
        }
      }
    }
    if (!recording) return;
    Timber.e(" ...... stop recording ...... ");
    final long endTime = TimeSync.currentEpochMillis();
    recording = false;
    if (recordingTask != null && !recordingTask.isDone()) {
      recordingTask.cancel(true);
    }
    if (timerTask != null && !timerTask.isDone()) {
      timerTask.cancel(true);
    }
    if (detectAsyncStop) {
      if (listener != null) {
        listener.onStopped(true);
      }
    }
  }

  /**
   * The platform minimum for 44100 Hz mono 16-bit matches the AudioRecord setup in recordLoop; it
   * is also the encoder's maximum input size and the size of each read.
   */
  public AudioRecorder(Listener listener) {
    this.listener = listener;
    this.bufferSize = android.media.AudioRecord.getMinBufferSize(44100,
        AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT);
  }

}

/*
 * Runs a live-broadcast screen on top of the chat messages screen: it records camera and
 * microphone through a Broadcaster into HLS segments and exchanges intents with FenleRixService,
 * which receives start, stop, still-alive and duration requests. A BROADCAST_READY broadcast
 * carrying the matching id builds the GL preview and the Broadcaster from createMuxerConfig. The
 * record button then switches the encoders live, starts an elapsed-time Timer and schedules an
 * automatic stop after maxDurationSeconds. UPLOAD_COMPLETE broadcasts report uploaded segments and
 * bandwidth, and stopRecording releases the Broadcaster. finishWithResult sends the duration to
 * the service and returns the ids to the caller. The fields broadcaster, recording, timer and the
 * inherited epoch are shared by the click handlers, broadcast handling and lifecycle callbacks,
 * all of which run through the activity.
 */
package crypto.app.fenlerix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.biokoda.biocoded.R;

import app.auth.session.NativeBridge.AppFlags;
import app.fenlerix.BackButtonListener;
import app.fenlerix.BroadcastStatusListener;
import app.fenlerix.CameraSwitchClickListener;
import app.fenlerix.ChatMessagesActivity;
import app.fenlerix.DisableButtonsRunnable;
import app.fenlerix.ElapsedTimeTask;
import app.fenlerix.EnableButtonsRunnable;
import app.fenlerix.ShowOverlayRunnable;
import app.fenlerix.ShowViewRunnable;
import app.fenlerix.StopBroadcastButtonListener;
import app.fenlerix.StopBroadcastClickListener;
import app.fenlerix.broadcast.encode.AudioConfig;
import app.fenlerix.broadcast.encode.BaseEncoder;
import app.fenlerix.broadcast.encode.Broadcaster;
import app.fenlerix.broadcast.encode.BroadcastConfig;
import app.fenlerix.broadcast.encode.CameraEncoder;
import app.fenlerix.broadcast.encode.CameraRenderer;
import app.fenlerix.broadcast.encode.HlsMuxer;
import app.fenlerix.broadcast.encode.Mp4Muxer;
import app.fenlerix.broadcast.encode.MicrophoneEncoder;
import app.fenlerix.broadcast.encode.Muxer;
import app.fenlerix.broadcast.encode.Orientation;
import app.fenlerix.broadcast.encode.VideoConfig;
import app.fenlerix.broadcast.listener.BroadcastListener;
import app.fenlerix.broadcast.view.BroadcastPreviewView;

import crypto.app.legacy.BiocodedNative;
import crypto.app.legacy.chat.ChatObject;
import crypto.app.softreal.broadcast.FFmpegWrapper;

import timber.log.Timber;

import com.greysonparrelli.permiso.Permiso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

/**
 * Acts as the Broadcaster's listener: the record toggle casts broadcaster.listener back to this
 * class, so the listener must be an instance of it.
 */
public class FenleRixBroadcastActivity extends ChatMessagesActivity implements BroadcastListener, Broadcaster.ConversationEvent, BaseEncoder.EncoderCallback {
    public static final int DEFAULT_FLAGS = 0;
    // UI
    public FrameLayout cameraHolder;
    /**
     * Created only when a matching BROADCAST_READY arrives; until then it stays null and the
     * lifecycle callbacks skip it.
     */
    public BroadcastPreviewView previewView;
    public Button startRecordingButton;
    public View startRecordingLayout, recordingLayout;
    public View noPermissionLayout;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public ImageView recordingIndicator;
    public TextView recordingStatus;
    public View overlay;
    public ImageButton switchCameraButton;
    public ImageButton stopRecordingButton;
    public View recordingLayoutHeader;

    /**
     * Non-null from a successful BROADCAST_READY until stopRecording releases a live broadcast or
     * onDestroy runs; most handlers return early while it is null.
     */
    public Broadcaster broadcaster;

    /**
     * Recreated on every start, because cancelTimer discards it and a cancelled java.util.Timer
     * cannot take new tasks.
     */
    public Timer timer;
    /**
     * Reset to 0 on each start; finishWithResult sends it to the service as the broadcast
     * duration.
     */
    public int elapsedSeconds = 0;

    // params
    public byte[] fenlerixKey;
    public String fenlerixId;
    public ChatObject chatObject;

    /**
     * 30 * 60 = 1800 seconds; the record toggle schedules stopBroadcastTask after 1800 * 1000 =
     * 1,800,000 ms.
     */
    public int maxDurationSeconds = 30 * 60;
    public String folderPath;
    /**
     * Bound to the looper of the thread that constructs the activity; it carries the delayed start
     * retry and the max-duration stop, and onStop removes both.
     */
    public Handler handler = new Handler();

    /**
     * True from a start on the record toggle until stopRecording, and it decides whether onStop
     * finishes with a result.
     */
    public boolean recording = false;
    /**
     * Counts onPreviewReady calls; the buttons are enabled only when it reaches exactly 2, and
     * onStop resets it to 0.
     */
    public int readyCount = 0;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crypto_activity_broadcast);

        // messageList is inherited from the chat screen, which lists the stream messages loaded
        // once recording starts.
        messageList = findViewById(R.id.messageList);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        cameraHolder = findViewById(R.id.cameraHolder);
        noPermissionLayout = findViewById(R.id.noPermissionLayout);
        overlay = findViewById(R.id.overlay);
        recordingLayoutHeader = findViewById(R.id.recordingLayoutHeader);
        recordingStatus = findViewById(R.id.recordingStatus);
        recordingIndicator = findViewById(R.id.recordingIndicator);
        View recordingLayoutFooter = findViewById(R.id.recordingLayoutFooter);
        startRecordingLayout = findViewById(R.id.startRecordingLayout);
        recordingLayout = findViewById(R.id.recordingLayout);
        stopRecordingButton = findViewById(R.id.stopRecording);
        startRecordingButton = findViewById(R.id.startRecording);
        switchCameraButton = findViewById(R.id.switchCamera);

        toolbar.setNavigationOnClickListener(new BackButtonListener(this));
        toolbarTitle.setText(getString(R.string.crypto_fenlerix_toolbar_title, AppFlags.appName));
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            // A chatObject is required: getChatId, finishWithResult and the start request all read
            // it.
            chatObject = bundle.getParcelable("chatObject");
        }

        // Without a chat there is nothing to broadcast to, so the screen closes, and the return
        // keeps the rest of the setup from running.
        if (chatObject == null) {
            finish();
            return;
        }

        // display title on view
        ((TextView) findViewById(R.id.fenleRixTitle)).setText(getString(R.string.crypto_fenlerix_title,
                AppFlags.appName).toUpperCase());

        setupViews();
        startRecordingButton.setOnClickListener(recordToggleListener);
        stopRecordingButton.setOnClickListener(recordToggleListener);
        // Sets flags inherited from the chat screen and drops any pending refresh callback, so no
        // refresh posted before this point runs.
        filterOwn = true;
        refreshHandler.removeCallbacks(refreshRunnable);
        refreshPending = false;


        // camera switch visibility
        if (Camera.getNumberOfCameras() == 1) {
            switchCameraButton.setVisibility(View.GONE);
        } else {
            switchCameraButton.setEnabled(false);
            switchCameraButton.setOnClickListener(new CameraSwitchClickListener(this));
        }
        setupAdapter();
    }

    @Override
    public void onDestroy() {
        // The preview is detached from the layout before its release, and both references are
        // cleared, so later callbacks see null and return early.
        if (previewView != null) {
            cameraHolder.removeView(previewView);
            previewView.release();
        }
        if (broadcaster != null) {
            broadcaster.release();
        }
        previewView = null;
        broadcaster = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only an idle broadcaster gives up its preview surface on pause; during a live broadcast
        // the camera keeps running.
        if (broadcaster != null && !broadcaster.isLive) {
            CameraEncoder camera = broadcaster.camera;
            Log.i("CameraEncoder", "onHostActivityPaused");
            // Holds the camera lock so the recording flag and surface texture cannot change
            // between the check and the message post; message code 5 is handled by CameraEncoder's
            // handler.
            synchronized (camera.lock) {
                GLSurfaceView view = camera.displayView;
                if (view != null) {
                    view.onPause();
                }
                if (!camera.recording && camera.surfaceTexture != null) {
                    if (camera.displayView != null) {
                        camera.releaseSurface();
                    }
                    camera.handler.sendMessage(camera.handler.obtainMessage(5));
                }
            }
        }
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(sensorListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: when the camera is not recording and a surface texture exists, it posts
        // message code 4 to the camera handler; otherwise it only logs why it skipped.
        if (broadcaster != null) {
            CameraEncoder camera = broadcaster.camera;
            synchronized (camera.lock) {
                GLSurfaceView view = camera.displayView;
                if (view != null) {
                    view.onResume();
                }
                if (!camera.recording && camera.surfaceTexture != null) {
                    camera.handler.sendMessage(camera.handler.obtainMessage(4));
                } else {
                    Log.w("CameraRelease", "Didn't try to open camera onHAResume. rec: " + camera.recording
                            + " mSurfaceTexture ready? " + (camera.surfaceTexture == null ? " no" : " yes"));
                }
            }
        }
        // The accelerometer feeds sensorListener at the normal delay and is removed again in
        // onPause.
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onStop() {
        // Drops a pending start retry and a pending max-duration stop so neither fires after the
        // screen has stopped.
        handler.removeCallbacks(startBroadcastTask);
        handler.removeCallbacks(stopBroadcastTask);
        // Read before stopRecording, which resets epoch to 0; the service is told whether a
        // broadcast had been running when the screen stopped.
        boolean wasRunning = epoch > 0;
        // Stopping while recording ends the broadcast and closes the screen with a result;
        // otherwise only the service stop and button disabling below run.
        if (recording) {
            stopRecording();
            finishWithResult();
        }

        Intent intent = new Intent("crypto.app.ACTION_FENLERIX_STOP_BROADCAST", null, this, FenleRixService.class);
        intent.putExtra("fenlerixId", this.fenlerixId);
        intent.putExtra("fenlerixWasRunning", wasRunning);
        startService(intent);
        readyCount = 0;
        runOnUiThread(new DisableButtonsRunnable(this));
        super.onStop();
    }

    @Override public void onPermissionDenied(int code) {
        cameraHolder.setVisibility(View.GONE);
        startRecordingLayout.setVisibility(View.GONE);
        noPermissionLayout.setVisibility(View.GONE);
        Permiso.getInstance().requestPermissions(new BroadcastStatusListener(this), Manifest.permission.CAMERA);
    }

    /**
     * Two calls are needed before the buttons are enabled; a third call does not enable them
     * again, because the test is for equality.
     */
    public final void onPreviewReady() {
        if (++readyCount == 2) {
            runOnUiThread(new EnableButtonsRunnable(this));
        }
    }

    public final View.OnClickListener recordToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Clicks before BROADCAST_READY has built a Broadcaster are ignored.
            if (broadcaster == null) {
                return;
            }
            // The same listener serves both buttons: an idle broadcaster is started, a live one is
            // stopped.
            if (!broadcaster.isLive) {
                refreshEpoch();
                broadcaster.isLive = true;
                MicrophoneEncoder microphone = broadcaster.microphone;
                // Resets the audio timestamps and wakes one thread waiting on the microphone lock,
                // if any, so audio starts from time zero.
                synchronized (microphone.lock) {
                    microphone.presentationTimeUs = 0L;
                    microphone.startTimeUs = 0L;
                    microphone.recording = true;
                    microphone.lock.notify();
                }
                CameraEncoder camera = broadcaster.camera;
                // The camera only moves from INITIALIZED to RECORDING; in any other state the call
                // is logged and skipped, while the microphone has already been set to record.
                if (camera.state != CameraEncoder.State.INITIALIZED) {
                    Log.e("CameraEncoder", "startRecording called in invalid state. Ignoring");
                } else {
                    synchronized (camera.lock) {
                        camera.frameCount = 0;
                        camera.recording = true;
                        camera.state = CameraEncoder.State.RECORDING;
                    }
                }
                BroadcastListener listener = broadcaster.listener;
                if (listener != null) {
                    FenleRixBroadcastActivity activity = (FenleRixBroadcastActivity) listener;
                    activity.cancelTimer();
                    // cancelTimer sets the timer to null, so a fresh Timer is always created here.
                    if (activity.timer == null) {
                        activity.timer = new Timer();
                    }
                    // timer task that updates the elapsed time
                    ElapsedTimeTask elapsedTask = new ElapsedTimeTask(activity);
                    activity.elapsedSeconds = 0;
                    activity.recordingStatus.setText("");
                    // First tick after one second, then every second, so elapsedSeconds counts
                    // whole seconds from the start.
                    activity.timer.scheduleAtFixedRate(elapsedTask, 1000, 1000);
                    activity.recordingIndicator.setVisibility(View.VISIBLE);
                    activity.recordingIndicator.setBackgroundResource(R.drawable.crypto_fenlerix_recording_animation);
                    AnimationDrawable drawable = ((AnimationDrawable) activity.recordingIndicator.getBackground());
                    drawable.start();
                    activity.refreshEpoch();

                    // Resets the preview encoder's camera selection fields before the overlay is
                    // shown.
                    CameraEncoder encoder = activity.previewView.encoder;
                    encoder.preview = true;
                    encoder.cameraId = 1;
                    encoder.lastCameraId = -1;

                    activity.runOnUiThread(new ShowOverlayRunnable(activity));
                }
                // Brought to the front so the header stays above the camera preview, which sits at
                // index 0 in cameraHolder.
                recordingLayoutHeader.bringToFront();
                recordingLayoutHeader.setVisibility(View.VISIBLE);
                startRecordingLayout.setVisibility(View.GONE);
                recordingLayout.setVisibility(View.VISIBLE);
                // From now on a tap on the overlay or the recording layout goes through
                // stopBroadcast, which stops and closes with a result.
                overlay.setOnClickListener(new StopBroadcastClickListener(FenleRixBroadcastActivity.this));
                recordingLayout.setOnClickListener(new StopBroadcastButtonListener(FenleRixBroadcastActivity.this));
                loadStreamMessages(chatObject.getChatId());
                showBufferingStatus();
                recording = true;
                // Stops automatically after maxDurationSeconds; onStop removes this callback if
                // the screen stops first.
                handler.postDelayed(stopBroadcastTask, maxDurationSeconds * 1000);

            } else {
                stopRecording();
            }

        }
    };

    /**
     * Posted 500 ms after a TRY_LATER broadcast, so the start request is sent again.
     */
    public Runnable startBroadcastTask = new Runnable() {
        @Override
        public void run() {
            startBroadcastService();
        }
    };

    /**
     * Runs when the max-duration delay from the record toggle ends.
     */
    public Runnable stopBroadcastTask = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };

    public final void startBroadcastService() {
        // No start request is sent for a screen that is closing.
        if (isFinishing()) {
            return;
        }
        if (fenlerixKey == null) {
            fenlerixKey = BiocodedNative.messageKey();
        }
        Intent intent = new Intent("crypto.app.ACTION_FENLERIX_START_BROADCAST", null, this, FenleRixService.class);
        intent.putExtra("fenlerixId", this.fenlerixId);
        intent.putExtra("folderPath", this.folderPath);
        intent.putExtra("chatObject", this.chatObject);
        intent.putExtra("fenlerixKey", fenlerixKey);
        // 3 matches config.segmentDuration in createMuxerConfig, so the service and the muxer use
        // the same segment length.
        intent.putExtra("fenlerixSegmentDur", 3);
        startService(intent);
    }

    public final void showBufferingStatus() {
        recordingStatus.setText(getString(R.string.crypto_fenlerix_buffering));
    }

    @Override public void onShown() {
    }

    @Override public void onMessagesLoaded() {
    }

    /**
     * The output path is always folderPath/index.m3u8, so the HLS branch is taken. Files go into a
     * subfolder named by fenlerixId, for example folderPath/<fenlerixId>/index.m3u8.
     */
    public final BroadcastConfig createMuxerConfig() {

        File outputFile = new File(this.folderPath, "index.m3u8");
        String outputPath = outputFile.getAbsolutePath();
        String uuid = this.fenlerixId;
        // The values 720, 1280, 44100, 1 and 3 reappear in VideoConfig, AudioConfig and
        // segmentDuration below, so a change to one should be matched in the other.
        FFmpegWrapper.AVOptions options = new FFmpegWrapper.AVOptions(720, 1280, 44100, 1, 3);
        Muxer muxer;
        File outputFolder;
        if (outputPath.contains(".m3u8")) {
            File file = new File(outputPath);
            String filename = file.getName();
            // Each broadcast writes into its own subfolder, so segments of different broadcasts do
            // not mix; outputFolder is kept in the config for later use.
            outputFolder = new File(file.getParent(), uuid);
            outputFolder.mkdirs();
            File outputFile2 = new File(outputFolder, filename);
            muxer = new HlsMuxer(outputFile2.getAbsolutePath(), Muxer.MuxerFormat.HLS, options);
        } else if (outputPath.contains(".mp4")) {
            File file = new File(outputPath);
            String filename = file.getName();
            outputFolder = new File(file.getParent(), uuid);
            outputFolder.mkdirs();
            File outputFile2 = new File(outputFolder, filename);
            muxer = new Mp4Muxer(outputFile2.getAbsolutePath(), Muxer.MuxerFormat.MPEG4);
        } else {
            throw new RuntimeException("Unexpected muxer output. Expected a .mp4 or .m3u8. Got: " + outputPath);
        }

        VideoConfig videoConfig = new VideoConfig(720, 1280, 2000000);
        AudioConfig audioConfig = new AudioConfig(1, 44100, 96000);
        BroadcastConfig config = new BroadcastConfig(uuid, muxer, videoConfig, audioConfig, null);
        // With adaptiveBitrate false the bandwidth branch in handleBroadcast is not entered, and
        // with autoRotate false the sensor listener tracks orientation but never calls
        // setOrientation.
        config.adaptiveBitrate = false;
        config.autoRotate = false;
        config.segmentDuration = 3;
        config.outputFolder = outputFolder;
        return config;
    }

    public void finishWithResult() {
        // elapsedSeconds is read before cancelTimer, so the reported duration is the last count
        // the timer task reached.
        Intent intent = new Intent("crypto.app.ACTION_FENLERIX_BROADCAST_DURATION", null, this, FenleRixService.class);
        intent.putExtra("fenlerixId", this.fenlerixId);
        intent.putExtra("chatId", chatObject.getChatId());
        intent.putExtra("fenlerixDuration", elapsedSeconds);
        startService(intent);
        cancelTimer();
        // The caller gets RESULT_OK with the broadcast and chat ids.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("fenlerixId", fenlerixId);
        returnIntent.putExtra("chatId", chatObject.getChatId());
        this.setResult(Activity.RESULT_OK, returnIntent);
        // Skips finish when the activity is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public boolean handleBroadcast(String action, final Intent intent) {
        // While recording, the chat screen's handler gets the first look; only the actions it does
        // not handle fall through to the switch. A true return means the action was consumed.
        if (recording) {
            if (super.handleBroadcast(action, intent)) {
                return true;
            }
        }
        switch (action) {
            case "crypto.app.BIOCODED_FENLERIX_UPLOAD_COMPLETE": {
                final Bundle extras = intent.getExtras();
                String fenlerixId = extras.getString("fenlerixId");
                // Uploads for another fenlerixId, or arriving before a Broadcaster exists, are
                // consumed without any effect.
                if (!TextUtils.isEmpty(fenlerixId) && fenlerixId.equals(this.fenlerixId) && broadcaster != null) {
                    String fileName = extras.getString("fileName");
                    if (TextUtils.isEmpty(fileName)) {
                        return true;
                    }
                    int bandwidth = extras.getInt("fenlerixBandwidth");
                    int numSegments = extras.getInt("fenlerixSegments");
                    // first segment uploaded, notify user that they can view soft real
                    if (numSegments == 1) {
                        runOnUiThread(new ShowViewRunnable(this));
                    }
                    File segmentFile = new File(broadcaster.outputDirectory, fileName);
                    if (broadcaster.deleteUploadedSegments) {
                        segmentFile.delete();
                    }
                    try {
                        BroadcastConfig config = broadcaster.config;
                        // Bandwidth is compared in bytes per second against the bit rates divided
                        // by 8. For example, video 2,000,000 plus audio 96,000 gives 262,000; a
                        // bandwidth of 150,000 is lower, so video becomes min(1,200,000, config
                        // rate), at least 300,000.
                        if (config.adaptiveBitrate && broadcaster.isLive) {
                            broadcaster.lastBandwidth = bandwidth;
                            // lower the video bitrate when the upload bandwidth can't keep up with the stream
                            if (bandwidth < (broadcaster.videoBitrate + config.audioConfig.bitrate) / 8) {
                                broadcaster.videoBitrate = Math.max(Math.min(bandwidth * 8, config.videoConfig.bitrate), 300000);
                                broadcaster.adjustVideoBitrate(broadcaster.videoBitrate);
                            }
                        }
                    } catch (Exception e) {
                        Timber.e("OnSegUpload excep", new Object[0]);
                        e.printStackTrace();
                    }
                }
                return true;
            }
            case "crypto.app.BIOCODED_FENLERIX_BROADCAST_READY": {
                Bundle bundle = intent.getExtras();
                // A screen that is closing does not build a preview.
                if (isFinishing()) {
                    return true;
                }
                // Ready events for another broadcast id are consumed without effect.
                String fenlerixId = bundle.getString("fenlerixId");
                if (TextUtils.isEmpty(fenlerixId) || !fenlerixId.equals(this.fenlerixId)) {
                    return true;
                }
                String containerId = bundle.getString("fenlerixContainer");
                // The preview and Broadcaster are built once; later ready events for the same id
                // skip this and only count toward onPreviewReady.
                if (broadcaster == null) {
                    previewView = new BroadcastPreviewView(this);
                    previewView.setKeepScreenOn(true);
                    cameraHolder.addView(previewView, 0);
                    cameraHolder.setVisibility(View.VISIBLE);
                    try {
                        broadcaster = new Broadcaster(createMuxerConfig(), this, this);
                        broadcaster.listener = this;
                        CameraEncoder camera = broadcaster.camera;
                        // The renderer must exist before setRenderer, and the GLSurfaceView rules
                        // need setEGLContextClientVersion before setRenderer; the context is kept
                        // across pauses so the preview can resume.
                        camera.renderer = new CameraRenderer(camera);
                        previewView.setEGLContextClientVersion(2);
                        previewView.setRenderer(camera.renderer);
                        previewView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                        previewView.setPreserveEGLContextOnPause(true);
                        camera.displayView = previewView;
                        if (broadcaster.isLive) {
                            showBufferingStatus();// recording is live
                            recordingLayoutHeader.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e) {
                        Timber.e(e, "Unable to create Broadcaster. Could be trouble creating MediaCodec encoder.", new Object[0]);
                        cameraHolder.removeView(previewView);
                        previewView = null;
                        return true;
                    }
                }
                onPreviewReady();
                return true;
            }
            case "crypto.app.ACTION_FENLERIX_BROADCAST_ERROR": {
                String fenlerixId = intent.getStringExtra("fenlerixId");
                // The broadcast is stopped but the screen stays open; stopRecording needs no
                // result here.
                if (!TextUtils.isEmpty(fenlerixId) && fenlerixId.equals(this.fenlerixId)) {
                    // unrecoverable error
                    stopRecording();
                }
                return true;
            }
            case "crypto.app.BIOCODED_CHAT_UPDATED": {
                // Chat updates are explicitly not consumed here; the superclass only sees them
                // while recording.
                return false;
            }
            case "crypto.app.BIOCODED_FENLERIX_TRY_LATER": {
                // Answers the service with a still-alive notice, then retries the start request
                // after 500 ms through startBroadcastTask.
                Timber.e("Replying to zombie activity check", new Object[0]);
                Intent notifyIntent = new Intent("crypto.app.ACTION_FENLERIX_STILL_ALIVE", null, this, FenleRixService.class);
                notifyIntent.putExtra("fenlerixId", fenlerixId);
                notifyIntent.putExtra("fenlerixType", 0);
                startService(notifyIntent);
                handler.postDelayed(startBroadcastTask, 500);
                return true;
            }
        }
        return false;
    }

    public final void stopRecording() {
        // With no Broadcaster this returns at once, leaving timer, epoch and recording untouched.
        if (broadcaster == null) {
            return;
        }
        // Only a live broadcaster is stopped and released; an idle one is kept so its preview
        // survives.
        if (broadcaster.isLive) {
            broadcaster.isLive = false;
            MicrophoneEncoder microphone = broadcaster.microphone;
            Log.i("MicrophoneEncoder", "stopRecording");
            synchronized (microphone.lock) {
                microphone.recording = false;
            }
            CameraEncoder camera = broadcaster.camera;
            // Only a recording camera moves to STOPPING with stopRequested set under its lock.
            if (camera.state == CameraEncoder.State.RECORDING) {
                camera.state = CameraEncoder.State.STOPPING;
                Log.i("CameraEncoder", "stopRecording");
                synchronized (camera.lock) {
                    camera.stopRequested = true;
                }
            }
            broadcaster.release();
            broadcaster = null;
        }
        // Runs for both live and idle broadcasters, so the timer stops and epoch returns to 0,
        // which onStop reads as not running.
        cancelTimer();
        epoch = 0;
        recording = false;
    }

    /** Ends the broadcast from the screen (stop button or overlay): stops and returns the result. */
    public final void stopBroadcast() {
        stopRecording();
        finishWithResult();
    }

    public final void cancelTimer() {
        // Safe to call repeatedly: after the first call the timer is null and this returns.
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer.purge();
        timer = null;
    }

    @Override public String[] getBroadcastActions() {
        // Adds the broadcast actions to those the chat screen already registers, so
        // handleBroadcast receives both sets.
        ArrayList<String> intentList = new ArrayList<>(Arrays.asList(super.getBroadcastActions()));
        intentList.add("crypto.app.BIOCODED_FENLERIX_BROADCAST_READY");
        intentList.add("crypto.app.BIOCODED_FENLERIX_UPLOAD_COMPLETE");
        intentList.add("crypto.app.BIOCODED_FENLERIX_TRY_LATER");
        intentList.add("crypto.app.ACTION_FENLERIX_BROADCAST_ERROR");
        intentList.add("crypto.app.BIOCODED_CHAT_UPDATED");
        return intentList.toArray(new String[intentList.size()]);
    }

    @Override public String getChatId() {
        return chatObject.getChatId();
    }

    @Override public void onBackPressed() {
        // The broadcast is stopped before back navigation, which then goes through the dispatcher.
        stopRecording();
        getOnBackPressedDispatcher().onBackPressed();
    }

    public SensorEventListener sensorListener = new SensorEventListener() {
        // Counts consecutive readings per band: index 0 for the upright band and index 1 for the
        // landscape band.
        public int[] orientationCounts = new int[2]; //value 0 or 1

        // Starts at -1 so the first stable reading in either band is applied.
        public int lastOrientation = -1;

        @Override public void onSensorChanged(SensorEvent event) {
            if (broadcaster == null) {
                return;
            }
            // values[1] is the accelerometer's y reading in m/s^2. Readings beyond ±10 are
            // ignored, below ±5.5 count as landscape (side from the sign of values[0]), above ±7.5
            // count as upright, and the band between keeps the last orientation.
            if (event.values[1] > 10 || event.values[1] < -10) {
                return;
            } else if (event.values[1] < 5.5 && event.values[1] > -5.5) {
                // isStableOrientation is reached only when the band differs from lastOrientation,
                // so counts stop rising once the orientation is applied.
                if (lastOrientation != 1 && isStableOrientation(1)) {
                    if (broadcaster.config.autoRotate) {
                        broadcaster.setOrientation(event.values[0] > 0 ? Orientation.OrientationValue.LANDSCAPE : Orientation.OrientationValue.UPSIDEDOWN_LANDSCAPE);
                    }
                    lastOrientation = 1;
                }

            } else if (!(event.values[1] > 7.5 || event.values[1] < -7.5)) {
                // No stable orientation, just uphold last orientation
                return;
            } else if (lastOrientation != 0 && isStableOrientation(0)) {
                if (broadcaster.config.autoRotate) {
                    broadcaster.setOrientation(event.values[1] > 0 ? Orientation.OrientationValue.VERTICAL : Orientation.OrientationValue.UPSIDEDOWN_VERTICAL);
                }
                lastOrientation = 0;
            }
        }

        // Adds one to this band, zeroes the other band and reports true from the sixth consecutive
        // reading. For example, y = 3.0 six times gives counts 1 to 6, true on the sixth. Readings
        // in the 5.5 to 7.5 band leave both counts unchanged.
        public final boolean isStableOrientation(int orientation) {
            orientationCounts[orientation]++;
            orientationCounts[orientation == 0 ? 1 : 0] = 0;
            return orientationCounts[orientation] > 5;
        }

        @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override public void onPointerCaptureChanged(boolean hasCapture) {

    }
}

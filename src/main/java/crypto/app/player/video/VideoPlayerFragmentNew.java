/*
 * Full-screen video fragment that reads a file message from navigation arguments, builds an
 * ExoPlayer once the file is available, and ties the player to start/stop or resume/pause
 * depending on API level. Path type 4 is decrypted into memory and played from a byte-array
 * source; other files are opened from their storage path. Player state changes drive the custom
 * control view: duration, play/pause icon, and a one-second timer that feeds the view model's
 * position LiveData, which an observer mirrors into the seekbar and start time. savedWindowIndex
 * and savedPositionMs carry the playback point from releasePlayer to the next initializePlayer.
 */
package crypto.app.player.video;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.navigation.NavArgsLazy;

import app.core.FileUtils;
import app.legacy.system.FileDataSourceFactory;
import app.data.model.EncryptedFile;
import app.player.stream.ByteArrayFactory;
import app.file.download.BaseFileFragment;
import app.main.file.player.ArgsViewModel;
import app.main.file.player.PlayerViewModel;
import app.main.file.player.PositionTimerTask;

import androidx.fragment.app.FragmentViewModelLazyKt;

import com.biokoda.biocoded.R;
import com.google.android.exoplayer2.ui.PlayerView;

import crypto.app.legacy.data.message.FileMessage;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Assertions;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Reflection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class VideoPlayerFragmentNew extends BaseFileFragment implements Player.EventListener {
    public static final int INITIAL_STATE = 0;

    public PlayerView playerView;

    public VideoPlayerControls playerControls;

    /**
     * Flipped by taps once a file is selected; it starts false while createContentView hides the
     * controls, so the first such tap shows them.
     */
    public boolean controlsHidden;
    /**
     * Set in onFileAvailable; until then every tap hides the controls.
     */
    public boolean messageSelected;
    /**
     * Set once a file is available; onStart and onResume rebuild the player only when it is true.
     */
    public boolean playRequested;
    /**
     * Non-null from initializePlayer until releasePlayer; the lifecycle callbacks test it for null
     * so they do not build a second player.
     */
    public SimpleExoPlayer player;
    /**
     * -1 means no saved window; releasePlayer fills it and initializePlayer reads it together with
     * savedPositionMs.
     */
    public int savedWindowIndex = -1;
    // -9223372036854775807L marks an unset position
    public long savedPositionMs = -9223372036854775807L;

    /**
     * Navigation arguments are read lazily through ArgumentsProvider, so getFileMessage throws
     * IllegalStateException when the fragment has no arguments Bundle.
     */
    public final NavArgsLazy messageViewModelLazy = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(ArgsViewModel.class), new ArgumentsProvider(this));

    /**
     * The player view model is kept in this fragment's own ViewModelStore through the
     * FragmentProvider and ViewModelStoreProvider chain, with the fragment's default creation
     * extras, and is created on the first getViewModel call.
     */
    public final Lazy playerViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PlayerViewModel.class), new ViewModelStoreProvider(new FragmentProvider(this)), this::getDefaultViewModelCreationExtras, null);

    // Up to API 23 the player is created in C0 and released in y0, above that in E0 and F0.
    @Override
    public void onResume() {
        super.onResume();
        FileMessage message = getViewModel().file;
        // Runs only after onFileAvailable set playRequested and while no player exists, so coming back
        // to the fragment builds the player once rather than a second one.
        if (message != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && this.playRequested && this.player == null && getViewModel().canPlay(message)) {
            initializePlayer(message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FileMessage message = getViewModel().file;
        // Same checks as onResume but for API levels above 23, where building here and releasing
        // in onStop keeps playback running while the fragment is visible but not resumed.
        if (message != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.M && this.playRequested && this.player == null && getViewModel().canPlay(message)) {
            initializePlayer(message);
        }
    }

    // playbackState 3 is ready, 4 is ended
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Stays 0 when no player is attached, so the end time, the stored duration and the seekbar
        // max all become 0.
        long duration = 0L;
        if (playbackState != 3) {
            if (playbackState == 4) {
                Timer timer = getViewModel().timer;
                if (timer != null) {
                    timer.cancel();
                }
                PlayerViewModel viewModel = getViewModel();
                // On end the shown position returns to clampPosition(0), the player is rewound to
                // 0 and paused, so pressing play starts again from the beginning.
                long clampPosition = viewModel.clampPosition(0L);
                viewModel.position.setValue(clampPosition);
                BasePlayer basePlayer = this.player;
                if (basePlayer != null) {
                    basePlayer.seekTo(0L);
                }
                SimpleExoPlayer currentPlayer = this.player;
                if (currentPlayer != null) {
                    currentPlayer.setPlayWhenReady(false);
                }
                this.playerControls.updatePlayPauseImage(false);
            }
        } else {
            this.playerControls.updatePlayPauseImage(playWhenReady);
            SimpleExoPlayer currentPlayer = this.player;
            if (currentPlayer != null) {
                duration = currentPlayer.getDuration();
            }
            getViewModel().duration = duration;
            VideoPlayerControls videoPlayerControls = this.playerControls;
            TextView endTime = videoPlayerControls.tvEndTime;
            // Duration is in milliseconds but formatDuration receives whole seconds: 125400 ms
            // becomes 125.
            endTime.setText(FileUtils.formatDuration((int) (duration / 1000)));
            SeekBar seekbar = videoPlayerControls.seekbar;
            // Seekbar max stays in milliseconds, the same unit the position observer uses for
            // progress.
            seekbar.setMax((int) duration);
            if (playWhenReady) {
                PlayerViewModel viewModel = getViewModel();
                // The old timer is cancelled first so only one task writes position; Timer(false)
                // uses a non-daemon thread and the task first runs 1000 ms after playback becomes
                // ready, then every 1000 ms.
                Timer oldTimer = viewModel.timer;
                if (oldTimer != null) {
                    oldTimer.cancel();
                }
                Timer timer = new Timer(false);
                timer.scheduleAtFixedRate(new PositionTimerTask(viewModel), 1000L, 1000L);
                viewModel.timer = timer;
            } else {
                // Ready but paused: ticking stops and the last position stays on screen.
                Timer timer = getViewModel().timer;
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Observed with the view lifecycle owner, so updates stop once this view is destroyed.
        getViewModel().position.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                Long currentPosition = (Long) o;
                String positionText = "currentPosition " + currentPosition;
                VideoPlayerControls videoPlayerControls = VideoPlayerFragmentNew.this.playerControls;
                long longValue = currentPosition;
                TextView startTime = videoPlayerControls.tvStartTime;
                // Start time and seekbar progress share one millisecond value: 61500 ms shows as
                // formatDuration(61) with progress 61500.
                startTime.setText(FileUtils.formatDuration((int) (longValue / 1000)));
                SeekBar seekbar = videoPlayerControls.seekbar;
                seekbar.setProgress((int) longValue);
            }
        });
    }

    /**
     * Builds a fresh player and registers this fragment as its listener before any source is set.
     * If no media source can be built, for example because decryption throws, the player stays
     * attached with no source and setPlayWhenReady(true) is never called.
     */
    public final void initializePlayer(FileMessage message) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DefaultLoadControl loadControl = new DefaultLoadControl();
        Context context = getContext();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        // Each call builds a new player and overwrites this.player; onStart and onResume check for
        // null first so an existing player is not replaced there.
        SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(requireContext(), renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        this.player = newPlayer;
        newPlayer.addListener(this);
        PlayerView playerView2 = this.playerView;
        playerView2.setPlayer(this.player);
        // The built-in controller is off; VideoPlayerControls handles play, pause and seeking
        // instead.
        playerView2.setUseController(false);
        playerView2.requestFocus();
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            return;
        }
        MediaSource mediaSource = null;
        // Path type 4 is handled as an encrypted file opened with the message key; any other type
        // is read directly from its storage path.
        if (message.mPathType == 4) {
            String storagePath = message.mStoragePath;
            String fileName = message.mFileName;
            byte[] keyBytes = message.mKey;
            EncryptedFile encryptedFile = new EncryptedFile(storagePath, fileName, keyBytes);
            // The encrypted file is decrypted into memory and played from there.
            try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
                try {
                    FileUtils.decryptFile(encryptedFile, stream, encryptedFile.keyBytes);
                    ByteArrayFactory dataSourceFactory = new ByteArrayFactory(stream);
                    DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    Assertions.checkState(true);
                    // Uri.EMPTY is enough because ByteArrayFactory serves the decrypted bytes
                    // rather than a location; 1048576 bytes is 1 MiB between continue-loading
                    // checks.
                    mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(MediaItem.fromUri(Uri.EMPTY));
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        } else {
            // The storage path is parsed as a URI and read through FileDataSourceFactory.
            Uri uri = Uri.parse(message.mStoragePath);
            FileDataSourceFactory dataSourceFactory = new FileDataSourceFactory(requireContext());
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
        }
        if (mediaSource != null) {
            currentPlayer.prepare(mediaSource);
            long position = this.savedPositionMs;
            // Restores the point saved by releasePlayer, then resets both fields so a later build
            // without a release starts at the default position; when only the window index was
            // saved, no seek happens and the index is left as saved.
            if (position != -9223372036854775807L) {
                currentPlayer.seekTo(this.savedWindowIndex, position);
                this.savedWindowIndex = -1;
                this.savedPositionMs = -9223372036854775807L;
            }
            // Playback begins once the source is ready; onPlayerStateChanged then sets the icon
            // and starts the position timer.
            currentPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * The window index is always saved. The position is saved only when the current window is seekable,
     * otherwise it is left unset. Negative values are raised to 0,
     * so -40 becomes 0. Clearing player lets onResume or onStart build a new one later.
     */
    public final void releasePlayer() {
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            this.savedWindowIndex = currentPlayer.getCurrentWindowIndex();
            this.savedPositionMs = currentPlayer.isCurrentWindowSeekable()
                    ? Math.max(0L, currentPlayer.getCurrentPosition())
                    : -9223372036854775807L;
            currentPlayer.setPlayWhenReady(false);
            currentPlayer.release();
            this.player = null;
        }
    }

    @Override
    public void onPause() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // Releasing before super.onPause records the position while the player is still
            // attached.
            releasePlayer();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Releasing here pairs with creation in onStart on API levels above 23.
            releasePlayer();
        }
        super.onStop();
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflates the layout and stores the player view and controls, which other methods use
        // without null checks, so this must run before them.
        View inflate = layoutInflater.inflate(R.layout.crypto_fragment_video_new, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.player_view_exo);
        this.playerView = (PlayerView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.player_controls);
        VideoPlayerControls videoPlayerControls = (VideoPlayerControls) findViewById2;
        this.playerControls = videoPlayerControls;
        // Back, share and stop-seeking go through ControlCallback kinds 0, 1 and 2; play toggle,
        // taps and seeks go through the nested function classes; seek start gets the shared no-op.
        videoPlayerControls.setOnBack(new ControlCallback(0, this));
        videoPlayerControls.setOnShare(new ControlCallback(1, this));
        videoPlayerControls.setTogglePlay(new TogglePlayAction(this));
        videoPlayerControls.setOnSingleClick(new SingleClickAction(this));
        videoPlayerControls.setOnSeek(new SeekAction(this));
        videoPlayerControls.setOnStartSeeking(NoOpAction.INSTANCE);
        videoPlayerControls.setOnStopSeeking(new ControlCallback(2, this));
        // Controls start hidden, which is why controlsHidden starting false makes the first tap
        // show them.
        videoPlayerControls.hideControls();
        return inflate;
    }

    @Override
    public FileMessage getFileMessage() {
        // Taken from navigation arguments, unlike the view model's file field that onStart and
        // onResume read.
        return ((ArgsViewModel) this.messageViewModelLazy.getValue()).fileMessage;
    }

    @Override
    public PlayerViewModel getViewModel() {
        return (PlayerViewModel) this.playerViewModelLazy.getValue();
    }

    @Override
    public void onFileAvailable(FileMessage message) {
        // Flags are set before building so the lifecycle callbacks can rebuild the player after a
        // release and taps can toggle the controls.
        this.playRequested = true;
        this.messageSelected = true;
        initializePlayer(message);
    }

    @Override
    public String getDefaultMimeType() {
        // Wildcard MIME type covering any video format.
        return "video/*";
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isLockRequired() {
        return true;
    }

    public void clearViewCache() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Function reference bound to this fragment as receiver under the name togglePlay; it flips
     * playWhenReady, and the ready-state callback then updates the icon.
     */
    public final class TogglePlayAction extends FunctionReferenceImpl implements Function0 {
        public TogglePlayAction(VideoPlayerFragmentNew videoPlayerFragmentNew) {
            super(0, videoPlayerFragmentNew, VideoPlayerFragmentNew.class, "togglePlay", "togglePlay()V", 0);
        }

        @Override
        public Object invoke() {
            boolean playing;
            VideoPlayerFragmentNew videoPlayerFragmentNew = (VideoPlayerFragmentNew) this.receiver;
            SimpleExoPlayer currentPlayer = videoPlayerFragmentNew.player;
            if (currentPlayer != null) {
                playing = currentPlayer.getPlayWhenReady();
            } else {
                playing = false;
            }
            // With no player, playing is false and the else branch also finds no player, so the
            // tap does nothing.
            if (playing) {
                SimpleExoPlayer pausedPlayer = videoPlayerFragmentNew.player;
                if (pausedPlayer != null) {
                    pausedPlayer.setPlayWhenReady(false);
                }
            } else {
                SimpleExoPlayer resumedPlayer = videoPlayerFragmentNew.player;
                if (resumedPlayer != null) {
                    resumedPlayer.setPlayWhenReady(true);
                }
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Before a file is selected every tap hides the controls; afterwards taps alternate: with
     * controlsHidden false the first tap shows them and sets it true, the next hides them and sets
     * it false.
     */
    public final class SingleClickAction extends FunctionReferenceImpl implements Function0 {
        public SingleClickAction(VideoPlayerFragmentNew videoPlayerFragmentNew) {
            super(0, videoPlayerFragmentNew, VideoPlayerFragmentNew.class, "onSingleClick", "onSingleClick()V", 0);
        }

        @Override
        public Object invoke() {
            VideoPlayerFragmentNew videoPlayerFragmentNew = (VideoPlayerFragmentNew) this.receiver;
            if (!videoPlayerFragmentNew.messageSelected) {
                videoPlayerFragmentNew.playerControls.hideControls();
            } else {
                if (videoPlayerFragmentNew.controlsHidden) {
                    videoPlayerFragmentNew.playerControls.hideControls();
                } else {
                    videoPlayerFragmentNew.playerControls.showControls();
                }
                videoPlayerFragmentNew.controlsHidden = !videoPlayerFragmentNew.controlsHidden;
            }
            return Unit.INSTANCE;
        }
    }

    public final class SeekAction extends FunctionReferenceImpl implements Function1 {
        public SeekAction(VideoPlayerFragmentNew videoPlayerFragmentNew) {
            super(1, videoPlayerFragmentNew, VideoPlayerFragmentNew.class, "onSeek", "onSeek(J)V", 0);
        }

        @Override
        public Object invoke(Object obj) {
            // The controls pass the seek target as a Number in milliseconds.
            long longValue = ((Number) obj).longValue();
            VideoPlayerFragmentNew videoPlayerFragmentNew = (VideoPlayerFragmentNew) this.receiver;
            int i = VideoPlayerFragmentNew.INITIAL_STATE;
            PlayerViewModel viewModel = videoPlayerFragmentNew.getViewModel();
            // The shown position is the clamped value, while the player seeks within its current
            // window to the value as passed.
            long clampPosition = viewModel.clampPosition(longValue);
            viewModel.position.setValue(clampPosition);
            SimpleExoPlayer currentPlayer = videoPlayerFragmentNew.player;
            if (currentPlayer != null) {
                currentPlayer.seekTo(currentPlayer.getCurrentWindowIndex(), longValue);
            }
            return Unit.INSTANCE;
        }
    }
}

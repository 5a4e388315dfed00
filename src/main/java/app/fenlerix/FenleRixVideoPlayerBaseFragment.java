/*
 * Plays an upload whose HLS playlist the service announces by broadcast after the fragment asks it
 * to start. startPlayback sends a start intent to FenleRixService. onAction matches the reply's
 * upload id against the message, records live or on-demand mode, updates the storage path and
 * calls loadPlaylist, which builds an ExoPlayer, inflates live or on-demand controls and prepares
 * an HLS source. Player events set the controls' visibility and, for live streams, restart
 * playback through the service once the stream ends. position, duration and seeking are shared by
 * the seek bar listener, progressRunnable and onPlayerStateChanged to estimate progress one second
 * at a time.
 */
package app.fenlerix;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.PlayerControlView;

import app.core.ServiceProvider;
import app.chat.message2.ImageMessage2;
import app.storage.IOCipherStorage;
import app.ui.base.BaseFragment;

import com.biokoda.biocoded.R;

import crypto.app.fenlerix.FenleRixService;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import timber.log.Timber;

/**
 * Plays a FenleRix upload whose playlist URL arrives by broadcast from FenleRixService. It also
 * receives player events and keeps its own estimate of playback position for the seek bar.
 */
public class FenleRixVideoPlayerBaseFragment extends BaseFragment implements Player.EventListener {

    /**
     * Implemented by the host activity; onAttach casts the activity to it and throws a
     * ClassCastException naming the activity when that fails.
     */
    public interface Callback {

        void setLive(boolean live);

        void hideProgress();

        void releasePlayer();

        void togglePlayback();

        void saveStoragePath(String uploadId, String storagePath);

        FrameLayout getContainer();
    }

    /**
     * Set in onAttach, so every use below assumes the fragment is attached.
     */
    public Callback callback;

    public ImageMessage2 message;
    /**
     * Set only from a START broadcast whose upload id matches the message; loadPlaylist does
     * nothing while it is empty.
     */
    public String playlistUrl = null;
    /**
     * True once loadPlaylist has started building a player, which blocks any second build and
     * stops onAction from changing the live flag; cleared only when a live stream ends, so the
     * next broadcast can build a new player.
     */
    public boolean playlistLoaded;
    public SurfaceView surfaceView;
    public SimpleExoPlayer player;
    /**
     * Created with the looper of the thread that constructs the fragment; it runs the progress
     * ticks and the delayed retry of startPlayback.
     */
    public Handler handler = new Handler();
    /**
     * Used only to debounce user seeks from the seek bar.
     */
    public Handler seekHandler = new Handler();
    /**
     * Posted 500 ms after a TRY_LATER reply so the service is asked again to start this upload.
     */
    public Runnable startPlaybackRunnable = new Runnable() {
        @Override
        public void run() {
            startPlayback();
        }
    };

    /**
     * Estimated playback position in milliseconds, advanced by 1000 on each tick instead of being
     * read from the player; overwritten when the user seeks.
     */
    public long position;
    public long duration;
    public View controlsView;
    public boolean live;
    /**
     * True after a user seek until the estimate reaches the end or stopProgressUpdates runs; only
     * while it is set do the buffering and ready states stop or restart the ticks, and the ended
     * state is ignored.
     */
    public boolean seeking = false;
    /**
     * Ticks once a second on the UI thread, moving the estimate forward and the seek bar with it;
     * it stops when the activity is gone or the estimate reaches the duration.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: position 29000 becomes 30000; with a duration of 120000, calc is
                    // 3000000 and 3000000 / 120000 gives progress 25.
                    position += 1000;
                    long duration = player.getDuration();
                    long calc = position * 100;
                    int progress = Math.round(calc / duration);
                    seekBar.setProgress(progress);
                    // seeking is cleared first so the simulated ended call below is not ignored by
                    // onPlayerStateChanged.
                    if (position >= duration) {
                        seeking = false;
                        // ended state
                        onPlayerStateChanged(false, 4);
                    } else {
                        FenleRixVideoPlayerBaseFragment.this.duration = duration;
                        // Removing before reposting keeps at most one tick pending.
                        handler.removeCallbacks(progressRunnable);
                        handler.postDelayed(progressRunnable, 1000);
                    }
                }
            });
        }
    };
    public SeekBar seekBar;
    /**
     * Set when a live stream ends; afterwards the on-demand controls are inflated and the host is
     * told the stream is not live.
     */
    public boolean ended = false;
    /**
     * Passed to the next player built; set to false after a live stream ends, so the restarted
     * stream loads without playing.
     */
    public boolean playWhenReady = true;
    public PlayerControlView playerControlView;

    /**
     * Called by loadPlaylist after the control view and seek bar exist and before the player is
     * prepared.
     */
    public void attachControls() {
        // left for subclasses
    }
    /**
     * No-op until a subclass sets controlsView.
     */
    public void setControlsVisible(boolean visible) {
        if (controlsView == null) {
            return;
        }

        controlsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            callback = (FenleRixVideoPlayerBaseFragment.Callback) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement " +
                    "FenleRixVideoPlayerBaseFragment.Callback");
        }
    }

    @Override
    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // The three broadcasts the service sends in answer to startPlayback.
        filter.addAction("crypto.app.BIOCODED_FENLERIX_START_LIVE");
        filter.addAction("crypto.app.BIOCODED_FENLERIX_START_VOD");
        filter.addAction("crypto.app.BIOCODED_FENLERIX_TRY_LATER");
        return filter;
    }

    @Override
    public void onAction(String action, Intent intent) {
        switch (action) {
            case "crypto.app.BIOCODED_FENLERIX_TRY_LATER":

                Timber.d("Replying to zombie activity check");

                String id = intent.getStringExtra("fenlerixId");
                // Broadcasts for other uploads are ignored. For this upload the service is told it
                // is still being watched, with type 1, and playback is requested again after 500
                // ms.
                if (!TextUtils.isEmpty(id) && message.mUploadId.equals(id)) {
                    Intent reply = new Intent("crypto.app.ACTION_FENLERIX_STILL_ALIVE", null, getActivity(), FenleRixService.class);
                    reply.putExtra("fenlerixId", message.getUploadId());
                    reply.putExtra("fenlerixType", 1);
                    getActivity().startService(reply);
                    handler.postDelayed(startPlaybackRunnable, 500);
                }
                break;
            case "crypto.app.BIOCODED_FENLERIX_START_VOD":

                String vod = intent.getStringExtra("fenlerixPlaylist");
                String vid = intent.getStringExtra("fenlerixId");

                Timber.d("vod playlist => %s, uploadId => %s", vod, vid);

                if (!TextUtils.isEmpty(vid) && message.mUploadId.equals(vid)) {
                    playlistUrl = vod;
                } else {
                    return;
                }

                // The mode changes only before a player exists; when switching from live to
                // on-demand, the host releases its player first.
                if (!playlistLoaded) {
                    if (live) {
                        callback.releasePlayer();
                    }
                    live = false;
                }

                updateStoragePath(intent.getStringExtra("fenlerixContainer"));

                // Returns at once if a player was already built, so repeated broadcasts only
                // update the URL and storage path.
                loadPlaylist();

                break;
            case "crypto.app.BIOCODED_FENLERIX_START_LIVE":
                String live = intent.getStringExtra("fenlerixPlaylist");
                String lid = intent.getStringExtra("fenlerixId");

                Timber.d("live playlist => %s, uploadId => %s", live, lid);

                if (!TextUtils.isEmpty(lid) && message.mUploadId.equals(lid)) {
                    playlistUrl = live;
                } else {
                    return;
                }

                // The local string named live shadows the field here, so this.live is needed to
                // set the mode.
                if (!playlistLoaded) {
                    this.live = true;
                }

                updateStoragePath(intent.getStringExtra("fenlerixContainer"));

                loadPlaylist();
                break;
        }
    }

    /**
     * Builds and prepares the player for playlistUrl. It needs surfaceView, message and an
     * attached context, and it runs at most once until the ended-live path clears playlistLoaded.
     */
    public final void loadPlaylist() {
        if (TextUtils.isEmpty(playlistUrl) || playlistLoaded) {
            // The playlist is only requested once
            return;
        }
        playlistLoaded = true;

        BufferedReader in = null;
        // Reads the playlist through the content resolver to its end. An IOException is only
        // printed, and player setup continues either way.
        try {
            in = new BufferedReader(new InputStreamReader(getActivity().getContentResolver().openInputStream(Uri.parse(playlistUrl))));
            String line;
            while ((line = in.readLine()) != null) {
                // The content is read and discarded
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }
        }

        Handler handler = new Handler();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        AdaptiveTrackSelection.Factory adaptiveTrackSelection = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelection);

        // Create the player
        final Context mediaContext = getContext();
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = new SimpleExoPlayer.Builder(mediaContext, new DefaultRenderersFactory(mediaContext)).setTrackSelector(trackSelector).setLoadControl(loadControl).build();

        player.setVideoSurface(surfaceView.getHolder().getSurface());
        player.addListener(this);
        int resId;
        // Live controls are used only for a stream that is live and has not ended; an ended live
        // stream gets on-demand controls.
        if (live && !ended) {
            resId = R.layout.crypto_fenlerix_live_playback_controls;
        } else {
            resId = R.layout.crypto_fenlerix_vod_playback_controls;
        }

        playerControlView = (PlayerControlView) LayoutInflater.from(getContext()).inflate(resId, null);
        playerControlView.setPlayer(player);

        // Layouts without a seek bar get no seek handling.
        seekBar = (SeekBar) playerControlView.findViewById(R.id.seek_bar);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                    if (!fromUser) {
                        return;
                    }

                    // Each user change cancels the pending seek and schedules a new one 250 ms
                    // later, so only the last position of a drag is applied.
                    seekHandler.removeCallbacksAndMessages(null);
                    seekHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // At 100 the player jumps to the end: for a live stream that has not
                            // ended it passes the constant below as the position, otherwise the
                            // duration; ticks stay stopped.
                            if (progress == 100) {
                                if (player != null) {
                                    stopProgressUpdates();
                                    player.seekTo(player.getCurrentWindowIndex(), live && !ended ? -9223372036854775807L : player.getDuration());
                                }
                            } else if (player != null) {
                                stopProgressUpdates();
                                seeking = true;
                                duration = player.getDuration();
                                // Example: a duration of 120000 and progress 40 give position
                                // 48000; the ticks resume from there one second later.
                                position = duration * progress / 100;
                                player.seekTo(position);
                                handler.postDelayed(progressRunnable, 1000);
                            }
                        }
                    }, 250);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        attachControls();

        // Tapping the video leaves play and pause to the host.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.togglePlayback();
            }
        });

        playerControlView.show();

        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(getContext(), "UserAgent");
        Uri uri = Uri.parse(playlistUrl);
        HlsMediaSource videoSource;

        videoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);

        // Set before prepare, so a stream restarted after a live end loads paused.
        player.setPlayWhenReady(playWhenReady);
        player.prepare(videoSource);
    }

    /**
     * Asks FenleRixService to serve this upload, passing its id, the part of the author id after
     * the first '@' (the whole id if it has none) and the message key. The service answers with
     * one of the broadcasts handled in onAction. Does nothing without a message, and sends nothing
     * without an activity.
     */
    public void startPlayback() {
        if (message == null) {
            return;
        }

        String receiver = message.mAuthorId;
        String domain = null;
        if (!TextUtils.isEmpty(receiver)) {
            domain = receiver.substring(receiver.indexOf("@") + 1);
        }

        String id = message.mUploadId;
        byte[] key = message.mKey;

        if (getActivity() != null) {
            Intent start = new Intent("crypto.app.ACTION_FENLERIX_START_PLAYBACK", null, getContext(), FenleRixService.class);
            start.putExtra("fenlerixId", id);
            start.putExtra("fenlerixDomain", domain);
            start.putExtra("fenlerixKey", key);

            getActivity().startService(start);
        }
    }

    /**
     * Cancels any pending tick and clears seeking, so a later ended state is acted on.
     */
    public final void stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
        seeking = false;
    }

    @Override
    public void onDestroyView() {
        // Pending ticks are removed because they update the seek bar and read the player.
        handler.removeCallbacks(progressRunnable);
        super.onDestroyView();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 2: // buffering
                // Buffering during a user seek pauses the estimate so it does not run ahead of the
                // player.
                if (seeking) {
                    handler.removeCallbacks(progressRunnable);
                }
                setControlsVisible(true);
                break;
            case 4: // ended
                // Ignored while seeking; progressRunnable clears seeking before it reports the end
                // itself.
                if (seeking) {
                    return;
                }

                setControlsVisible(false);
                callback.hideProgress();
                stopProgressUpdates();

                // A finished live stream is restarted through the service
                if (live) {
                    // A live stream is rebuilt from scratch: the player is released,
                    // playlistLoaded is cleared and ended marks it, so the next START broadcast
                    // builds a paused player with on-demand controls.
                    if (player != null) {
                        player.release();
                        player = null;
                    }

                    playlistLoaded = false;

                    ended = true;
                    this.playWhenReady = false;
                    startPlayback();
                } else if (player != null) {
                    // On-demand playback rewinds to the start and pauses instead of releasing the
                    // player.
                    player.seekTo(0);
                    player.setPlayWhenReady(false);
                }

                break;
            case 1: // idle
                setControlsVisible(false);
                break;
            case 3: // ready
                setControlsVisible(false);

                // The host sees live only for a live stream that has not ended.
                callback.setLive(live && !ended);
                callback.hideProgress();

                // After a user seek the ticks resume only while the player is set to play;
                // otherwise they stay stopped.
                if (seeking) {
                    if (!playWhenReady) {
                        handler.removeCallbacks(progressRunnable);
                    } else {
                        handler.postDelayed(progressRunnable, 1000);
                    }
                }
                break;
        }
    }

    /**
     * Points the message at a new storage container. The same path is a no-op; otherwise the old
     * container is deleted through the storage dispatcher when one exists, and the new path is
     * stored on the message and saved by the host.
     */
    public final void updateStoragePath(String storagePath) {
        if (storagePath.equals(message.mStoragePath)) {
            return;
        }

        String oldStorage = message.mStoragePath;

        // Delete old storage
        IOCipherStorage ioCipherStorage = ServiceProvider.getStorageUseCase().getDispatcher();
        if (ioCipherStorage != null) {
            ioCipherStorage.deleteContainer(message.mStoragePath, false);
        }

        message.mStoragePath = storagePath;

        callback.saveStoragePath(message.getUploadId(), storagePath);
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Any error stops the progress estimate before a message is chosen.
        stopProgressUpdates();

        String errorString = null;
        // Only type 1, whose cause is read with getRendererException, produces a message, and only
        // for a decoder initialization failure. The text depends on whether codec info is present,
        // whether querying decoders failed and whether a secure decoder was required.
        if (e.type == 1) {
            Assertions.checkState(e.type == 1);
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                if (decoderInitializationException.codecInfo == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = "R.string.error_querying_decoders";
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = "R.string.error_no_secure_decoder";
                    } else {
                        errorString = "R.string.error_no_decoder";
                    }
                } else {
                    errorString = "R.string.error_instantiating_decoder";
                }
            }
        }
        if (errorString != null) {
            Toast.makeText(getContext(), errorString, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These listener methods defer to the interface defaults, except the shuffle mode change,
     * which shows or hides the controls.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        setControlsVisible(shuffleModeEnabled);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPositionDiscontinuity(int state) {
        Player.EventListener.super.onPositionDiscontinuity(state);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

}

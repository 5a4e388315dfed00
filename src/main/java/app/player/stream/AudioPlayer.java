/*
 * Plays audio through one ExoPlayer bound to the main looper, from plain URIs or from encrypted
 * files decrypted fully into memory. Both play and playEncryptedFile register a receiver that
 * pauses playback when audio becomes noisy, then build a MediaSource and prepare the player.
 * release unregisters that receiver and stops the player without discarding it. Source failures
 * reach the ErrorListener as "fileNotFound", either from onPlayerError or, when decryption yields
 * no source, posted by playEncryptedFile.
 */
package app.player.stream;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.ui.PlayerControlView;

import crypto.app.legacy.system.EncryptedFileFileProvider;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import app.data.model.EncryptedFile;
import app.core.FileUtils;

import app.core.ServiceProvider;
import app.legacy.system.FileDataSourceFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import timber.log.Timber;

public class AudioPlayer implements Player.EventListener, PlayerControlView.VisibilityListener {

    /**
     * Called with "fileNotFound" from onPlayerError and playEncryptedFile, neither of which checks
     * it for null.
     */
    public ErrorListener errorListener;

    public interface ErrorListener {
        void onError(String error);
    }


    public Context context;
    public SimpleExoPlayer player;
    /**
     * Matches the system broadcast sent when output is about to move to the speaker, for example
     * when headphones are unplugged.
     */
    public final IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                Timber.w("Headphones disconnected.");
                // Only pauses, and nothing here resumes playback when headphones return.
                if (player.getPlayWhenReady()) {
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                }
            }
        }
    };
    /**
     * Tracks registration so the receiver is registered once, and unregisterReceiver, which throws
     * for a receiver that isn't registered, runs only after registration.
     */
    public volatile boolean receiverRegistered;

    public AudioPlayer(Context c, ErrorListener errorListener) {

        this.context = c;
        this.errorListener = errorListener;

        // 1. Create a default TrackSelector
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector();

        // 2. Create a default LoadControl
        DefaultLoadControl loadControl = new DefaultLoadControl();

        DefaultRenderersFactory dfr = new DefaultRenderersFactory(context);

        // Because of the main looper, player callbacks, onPlayerError among them, arrive on the
        // main thread.
        player = new SimpleExoPlayer.Builder(context, dfr).setTrackSelector(trackSelector).setLoadControl(loadControl).setLooper(Looper.getMainLooper()).build();

        // This object receives every player event, but only onPlayerError acts on them.
        player.addListener(this);
    }


    /**
     * Decrypts the whole file with its key into a memory buffer, then serves those bytes to
     * ExoPlayer through ByteArrayFactory. Returns null when decryption throws.
     */
    public final MediaSource createMediaSource(EncryptedFile encryptedFile) {

        MediaSource mediaSource = null;

        try {

            // Closing a ByteArrayOutputStream has no effect, so the factory can still read the
            // buffer after this block ends.
            try (final ByteArrayOutputStream out = new ByteArrayOutputStream()) {

                try {

                    // Any IOException here is only printed and null is returned, so callers must
                    // handle a null source.
                    FileUtils.decryptFile(encryptedFile, out, encryptedFile.keyBytes);

                    DataSource.Factory factory = new ByteArrayFactory(out);

                    DefaultLoadErrorHandlingPolicy drmSessionManager = new DefaultLoadErrorHandlingPolicy();
                    ExtractorsFactory extractor = new DefaultExtractorsFactory();

                    // Loading progress is checked every 1048576 bytes, that is 1 MiB.
                    mediaSource = new ProgressiveMediaSource.Factory(factory, extractor).setLoadErrorHandlingPolicy(drmSessionManager).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(Uri.EMPTY);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return mediaSource;
    }


    /**
     * With preview set, the uri is streamed as given. Otherwise its last path segment is looked up
     * in the provider's storage paths, and a known encrypted file is decrypted. Failing that, the
     * uri is read through FileDataSourceFactory.
     */
    public void play(Uri uri, boolean initialPlay, boolean preview) {

        // The receiver is registered before any source is built, so an early return below still
        // leaves it registered until release.
        if (!receiverRegistered) {
            context.registerReceiver(noisyReceiver, noisyFilter);
            receiverRegistered = true;
        }


        ExtractorsFactory extractor = new DefaultExtractorsFactory();
        MediaSource mediaSource;

        if (preview) {

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, "crypto.app");
             mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractor).createMediaSource(uri);
        } else {

            HashMap<String, String> fileNames = EncryptedFileFileProvider.storagePaths;
            EncryptedFile encryptedFile = null;

            if (uri != null) {

                String fileName = EncryptedFileFileProvider.storagePaths.get(uri.getLastPathSegment());

                if (fileName != null) {

                    // strip the ".preview" suffix to look up the base file
                    String baseName = fileName.endsWith(".preview") ? fileName.substring(0, fileName.length() - 8) : fileName;
                    app.files.model.EncryptedFile entry = ServiceProvider.getStorageUseCase().findFile(baseName, fileName);

                    if (entry != null) {

                        // The key comes from the stored entry, and the first name is the one found
                        // in the storage paths.
                        encryptedFile = new EncryptedFile(fileName, entry.fileName, entry.fileKey);
                    }
                }
            }

            if (encryptedFile != null) {

                mediaSource = createMediaSource(encryptedFile);
            } else {


                FileDataSourceFactory dataSourceFactory = new FileDataSourceFactory(context);
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractor).createMediaSource(uri);
            }
        }

        // Only createMediaSource can yield null here, and unlike playEncryptedFile no error is
        // reported.
        if (mediaSource == null) {
            return;
        }

        // Preparing replaces any source loaded before, and initialPlay decides whether playback
        // starts at once or waits paused.
        player.prepare(mediaSource);
        player.setPlayWhenReady(initialPlay);
    }


    public void playEncryptedFile(EncryptedFile encryptedFile, boolean initialPlay) {

        if (!receiverRegistered) {
            context.registerReceiver(noisyReceiver, noisyFilter);
            receiverRegistered = true;
        }

        //Prepare the MediaSource.
        MediaSource mediaSource = createMediaSource(encryptedFile);

        if (mediaSource == null) {
            // a file not there (yet) or one that can't be decrypted is reported as the player reports a source it can't read: afterwards, on the main thread
            new android.os.Handler(Looper.getMainLooper()).post(() -> errorListener.onError("fileNotFound"));
            return;
        }

        player.prepare(mediaSource);
        player.setPlayWhenReady(initialPlay);
    }

    /** The names AudioPlayerView uses: the player, an encrypted file, a plain uri, and stopping playback. */
    public SimpleExoPlayer getMExoPlayer() {
        return player;
    }

    public void playFile(EncryptedFile encryptedFile, boolean autoPlay) {
        playEncryptedFile(encryptedFile, autoPlay);
    }

    public void loadUri(Uri uri, boolean autoPlay, boolean useCache) {
        // useCache is passed on as play's preview argument.
        play(uri, autoPlay, useCache);
    }

    /**
     * Only pauses: the prepared source and position are kept.
     */
    public void stop() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void release() {

        if (receiverRegistered) {
            context.unregisterReceiver(noisyReceiver);
            receiverRegistered = false;
        }

        if (player != null) {

            // The player object is not released, so play or playEncryptedFile can prepare it again
            // later.
            player.stop(false);
        }
    }

    /**
     * This and the other pass-through overrides only call the interface's default implementations.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

        error.toString();

        // Only TYPE_SOURCE is reported, as "fileNotFound"; other errors are dropped. errorListener must
        // be non-null.
        if (error.type == ExoPlaybackException.TYPE_SOURCE) {

            errorListener.onError("fileNotFound");
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onVisibilityChange(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Player.EventListener.super.onPlaybackParametersChanged(parameters);
    }

    /**
     * Limits format detection to ADTS, MP3, MP4, WAV and Ogg. ExoPlayer tries these extractors in
     * turn to sniff the stream, so other containers are not recognized.
     */
    public static class DefaultExtractorsFactory implements ExtractorsFactory {

        @Override
        public Extractor[] createExtractors() {
            return new Extractor[]{
                    new com.google.android.exoplayer2.extractor.ts.AdtsExtractor(),
                    new com.google.android.exoplayer2.extractor.mp3.Mp3Extractor(),
                    new com.google.android.exoplayer2.extractor.mp4.Mp4Extractor(0),
                    new WavExtractor(),
                    new OggExtractor()
            };
        }
    }
}

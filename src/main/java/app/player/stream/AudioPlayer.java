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

import bottomsheet.d;
import d1.j.a.b.a0;
import d1.j.a.b.g;
import d1.j.a.b.h0;
import d1.j.a.b.i;
import d1.j.a.b.i0;
import d1.j.a.b.j;
import d1.j.a.b.q0.b0;
import d1.j.a.b.q0.r;
import d1.j.a.b.t0.e;
import d1.j.a.b.u0.l;
import d1.j.a.b.u0.s;
import d1.j.a.b.u0.v;
import d1.j.a.b.z;

import app.data.model.EncryptedFile;
import app.data.model.FileIndex;
import app.core.FileUtils;

import app.core.ServiceProvider;
import app.legacy.system.FileDataSourceFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Wraps one player and registers the noisy-audio receiver while media is loaded; release() undoes
 * the registration.
 */
public class AudioPlayer implements a0.a, PlayerControlView.c {

    public ErrorListener errorListener;

    public interface ErrorListener {
        void onError(String error);
    }


    public Context context;
    public h0 player;
    public final IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * ACTION_AUDIO_BECOMING_NOISY is broadcast when output is about to move to the speaker, such
     * as when headphones are unplugged.
     */
    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                p1.a.a.d.i("Headphones disconnected.");
                if (player.i()) {
                    if (player != null) {
                        player.b(false);
                    }
                }
            }
        }
    };
    /**
     * Guards both register and unregister: unregisterReceiver throws IllegalArgumentException for
     * a receiver that is not registered.
     */
    public volatile boolean receiverRegistered;

    public AudioPlayer(Context c, ErrorListener errorListener) {

        this.context = c;
        this.errorListener = errorListener;

        // 1. Create a default TrackSelector
        d1.j.a.b.s0.c trackSelector =
                new d1.j.a.b.s0.c();

        // 2. Create a default LoadControl
        g loadControl = new g();

        i dfr = new i(context);

        player = d.g(context, dfr, trackSelector, loadControl, null, Looper.getMainLooper());

        player.P();
        player.c.h.add(this);
    }


    /**
     * Decrypts the whole file into memory, so memory use grows with file size. Returns null when
     * an IOException is caught.
     */
    public final r createMediaSource(EncryptedFile encryptedFile) {

        r mediaSource = null;

        try {

            // Closing a ByteArrayOutputStream has no effect, so the factory can still read the
            // buffer after this block ends.
            try (final ByteArrayOutputStream out = new ByteArrayOutputStream()) {

                try {

                    FileUtils.decryptFile(encryptedFile, out, encryptedFile.keyBytes);

                    l.a factory = new ByteArrayFactory(out);

                    v drmSessionManager = new v();
                    d1.j.a.b.n0.i extractor = new DefaultExtractorsFactory();

                    e.f(true);

                    // 1048576 = 1024 × 1024.
                    mediaSource = new r(Uri.EMPTY, factory, extractor, drmSessionManager, null, 1048576, null);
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
     * With preview the uri is read through s; otherwise a uri known to EncryptedFileFileProvider
     * is decrypted, and any other goes through FileDataSourceFactory.
     */
    public void play(Uri uri, boolean initialPlay, boolean preview) {

        // Registration happens on every path, even when no media source results below, and only
        // once until release().
        if (!receiverRegistered) {
            context.registerReceiver(noisyReceiver, noisyFilter);
            receiverRegistered = true;
        }


        d1.j.a.b.n0.i extractor = new DefaultExtractorsFactory();
        r mediaSource;

        if (preview) {

            s dataSourceFactory = new s(context, "crypto.app");
             mediaSource = new r(uri, dataSourceFactory, extractor, null, null);
        } else {

            HashMap<String, String> fileNames = EncryptedFileFileProvider.fileNames;
            EncryptedFile encryptedFile = null;

            if (uri != null) {

                // The last path segment is the provider's lookup key; a missing name or entry
                // falls back to plain file reading.
                String fileName = EncryptedFileFileProvider.fileNames.get(uri.getLastPathSegment());

                if (fileName != null) {

                    // strip the ".preview" suffix to look up the base file
                    String baseName = fileName.endsWith(".preview") ? fileName.substring(0, fileName.length() - 8) : fileName;
                    // 8 is the length of ".preview", so "a.mp3.preview" looks up base "a.mp3";
                    // findEntry receives both names.
                    FileIndex.Entry entry = ServiceProvider.getInstance().findEntry(baseName, fileName);

                    if (entry != null) {

                        encryptedFile = new EncryptedFile(fileName, entry.path, entry.key);
                    }
                }
            }

            if (encryptedFile != null) {

                mediaSource = createMediaSource(encryptedFile);
            } else {


                FileDataSourceFactory dataSourceFactory = new FileDataSourceFactory(context);
                mediaSource = new r(uri, dataSourceFactory, extractor, null, null);
            }
        }

        // Reached only when createMediaSource returned null; nothing is queued and the receiver
        // stays registered.
        if (mediaSource == null) {
            return;
        }

        player.G(mediaSource);
        player.b(initialPlay);
    }


    public void playEncryptedFile(EncryptedFile encryptedFile, boolean initialPlay) {

        if (!receiverRegistered) {
            context.registerReceiver(noisyReceiver, noisyFilter);
            receiverRegistered = true;
        }

        //Prepare the MediaSource.
        r mediaSource = createMediaSource(encryptedFile);

        if (mediaSource == null) {
            return;
        }

        player.G(mediaSource);
        player.b(initialPlay);
    }

    /**
     * Can run repeatedly: the flag keeps the receiver from being unregistered twice. The player
     * field is not cleared.
     */
    public void release() {

        if (receiverRegistered) {
            context.unregisterReceiver(noisyReceiver);
            receiverRegistered = false;
        }

        if (player != null) {

            player.N(false);
        }
    }

    @Override
    public void f(boolean isLoading) {
        z.a(this, isLoading);
    }

    @Override
    public void e(boolean playWhenReady, int playbackState) {
        z.d(this, playWhenReady, playbackState);
    }

    @Override
    public void n(int reason) {
        z.f(this, reason);
    }

    @Override
    public void c() {
        z.g(this);
    }

    @Override
    public void m(i0 timeline, Object manifest, int reason) {
        z.i(this, timeline, manifest, reason);
    }

    @Override
    public void z(b0 trackGroups, d1.j.a.b.s0.h trackSelections) {
        z.j(this, trackGroups, trackSelections);
    }

    @Override
    public void o(j error) {

        error.toString();

        // Only f == 0 is reported, as "fileNotFound"; other errors are dropped. errorListener must
        // be non-null.
        if (error.f == 0) {

            errorListener.onError("fileNotFound");
        }
    }

    @Override
    public void h(int repeatMode) {
        z.e(this, repeatMode);
    }

    @Override
    public void C(boolean shuffleModeEnabled) {
        z.h(this, shuffleModeEnabled);
    }

    @Override
    public void r(int reason) {

    }

    @Override
    public void E(d1.j.a.b.x parameters) {
        z.b(this, parameters);
    }

    public static class DefaultExtractorsFactory implements d1.j.a.b.n0.i {

        @Override
        public d1.j.a.b.n0.g[] a() {
            // A new array of new instances on every call, so media sources never share them.
            return new d1.j.a.b.n0.g[]{
                    new d1.j.a.b.n0.w.c(),
                    new d1.j.a.b.n0.t.c(),
                    new d1.j.a.b.n0.u.g(0),
                    new d1.j.a.b.n0.x.a(),
                    new d1.j.a.b.n0.v.c()
            };
        }
    }
}

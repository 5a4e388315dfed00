/*
 * Previews a sound each time an item is chosen in a single-choice dialog, sharing one MediaPlayer
 * and its state through the SoundPlayer owner. Until the owner is marked prepared, each selection
 * creates or resets the player, loads the URI Ringtones gives for that position and starts it. If
 * loading throws, the owner is released and storage read permission is requested, and
 * StoragePermissionListener handles the result.
 */
package app.account;

import android.Manifest;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import java.io.IOException;

import app.camera.logo.Ringtones;
import com.afollestad.materialdialogs.MaterialDialog;
import com.greysonparrelli.permiso.Permiso;

public class AudioPlayClickHandler implements MaterialDialog.ListCallbackSingleChoice {
    public final SoundPlayer owner;
    public AudioPlayClickHandler(SoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int position, CharSequence charSequence) {

        boolean handled = false;

        // Once ItemSelectedHandler has set prepared, selections no longer preview anything and
        // return false.
        if (!owner.prepared) {

            if (owner.player == null) {

                owner.player = new MediaPlayer();
                final AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                owner.player.setAudioAttributes(attributes);
                owner.player.setOnErrorListener(new PlaybackErrorListener(owner));
                owner.player.setLooping(false);
            } else {

                // A reused MediaPlayer must be reset to its idle state before setDataSource may be
                // called again.
                owner.player.reset();
            }

            //if we can play sound, prepare and play
            Uri uri = Ringtones.getRingtoneUri(owner.context, position);
            try {

                owner.player.setDataSource(owner.context, uri);
                // prepare is synchronous, so when no exception is thrown the source is ready for
                // start below.
                owner.player.prepare();
                // owner.volume keeps the position of the sound last loaded.
                owner.volume = position;
                handled = true;

            } catch (SecurityException | IOException se) {
                //catch if we have no permissions to play this audio
                owner.release();
                //request storage permission
                Permiso.getInstance().requestPermissions(new StoragePermissionListener(owner), Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (owner.player != null) {

                owner.player.start();
            }
        }

        // MaterialDialogs accepts the new choice only on true, so a failed load leaves the earlier
        // item checked.
        return handled;
    }
}

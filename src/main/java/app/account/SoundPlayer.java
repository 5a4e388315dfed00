/*
 * Holds the state for sound playback: the MediaPlayer, whether it is prepared, an associated
 * dialog and a result callback. volume starts from the saved ringtone index. release resets and
 * frees the player, then clears the field, so a second call does nothing and a new player must be
 * created before playing again.
 */
package app.account;

import android.content.Context;
import android.media.MediaPlayer;

import app.camera.logo.Ringtones;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Holds a MediaPlayer for sound playback
 */
public class SoundPlayer {

    public Context context;
    public ResultListener callback;
    public MediaPlayer player;
    public boolean prepared = false;
    public MaterialDialog dialog;
    public int volume;

    public SoundPlayer(Context context, ResultListener callback){
        this.context = context;
        this.callback = callback;

        volume = Ringtones.getSavedRingtoneIndex(context);
    }

    public final void release(){
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    public interface ResultListener {
        void onResult(String value);
    }

}

/*
 * When the sound dialog is dismissed, stops the preview if it is playing, then calls
 * owner.release().
 */
package app.account;

import android.content.DialogInterface;
import android.media.MediaPlayer;

public class DismissHandler implements DialogInterface.OnDismissListener{
    public final SoundPlayer owner;
    public DismissHandler(SoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        MediaPlayer player = owner.player;
        if (player != null) {

            // stop is called only while playing, since MediaPlayer rejects stop in some states.
            if (player.isPlaying()) {

                owner.player.stop();
            }

        }
        owner.release();
    }
}

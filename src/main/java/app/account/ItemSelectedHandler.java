/*
 * Handles the dialog's button press: marks the owner prepared so later selections stop previewing,
 * saves the chosen position through Ringtones, and passes that ringtone's name to the owner's
 * callback if one is set.
 */
package app.account;

import app.camera.logo.Ringtones;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class ItemSelectedHandler implements MaterialDialog.SingleButtonCallback {
    public final SoundPlayer owner;

    public ItemSelectedHandler(SoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {

        // Set first, so AudioPlayClickHandler ignores any selection made after this point.
        owner.prepared = true;

        // Stays -1 when no item is selected; -1 is then saved and named as is.
        int position = -1;

        if (dialog.getSelectedIndex() != -1) {

            position = dialog.getSelectedIndex();
        }

        Ringtones.saveRingtone(owner.context, position);

        if (owner.callback != null) {

            owner.callback.onResult(Ringtones.getRingtoneName(owner.context, position));
        }
    }
}

/*
 * Finishes the storage permission request made when a sound failed to load. A grant saves position
 * 0 and a refusal saves position 5. Either way the position is stored in owner.volume, checked in
 * the owner's dialog and, if a callback is set, reported by name.
 */
package app.account;

import app.camera.logo.Ringtones;

import com.greysonparrelli.permiso.Permiso;

public class StoragePermissionListener implements Permiso.IOnPermissionResult {
    public final SoundPlayer owner;

    public StoragePermissionListener(SoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionResult(Permiso.ResultSet response) {
        if (response.areAllPermissionsGranted()) {
            Ringtones.saveRingtone(owner.context, 0);
            owner.volume = 0;

        } else {

            Ringtones.saveRingtone(owner.context, 5);
            owner.volume = 5;
        }

        // owner.dialog must be non-null here.
        owner.dialog.setSelectedIndex(owner.volume);

        if (owner.callback != null) {

            owner.callback.onResult(Ringtones.getRingtoneName(owner.context, owner.volume));
        }
    }

    @Override
    public void onRationaleRequested(Permiso.IOnRationaleProvided token, String... permissions) {
        // The rationale step passes straight through, with no explanation shown to the user.
        token.onRationaleProvided();
    }
}

package app.account;

import app.camera.logo.Ringtones;

import d1.k.a.a.b;

public class StoragePermissionListener implements b {
    public final SoundPlayer owner;

    public StoragePermissionListener(SoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void b(d1.k.a.a.e response) {
        // If response.a() holds, index 0 is saved, else 5; the same index goes to dialog.i and the
        // callback.
        if (response.a()) {
            Ringtones.saveRingtone(owner.context, 0);
            owner.volume = 0;

        } else {

            Ringtones.saveRingtone(owner.context, 5);
            owner.volume = 5;
        }

        owner.dialog.i(owner.volume);

        if (owner.callback != null) {

            owner.callback.onResult(Ringtones.getRingtoneName(owner.context, owner.volume));
        }
    }

    @Override
    public void a(d1.k.a.a.c token, String... permissions) {
        ((d1.k.a.a$a) token).a();
    }
}

package app.account;

import app.camera.logo.Ringtones;

import d1.a.a.b;

public class ItemSelectedHandler implements d1.a.a.g.f_2 {
    public final SoundPlayer owner;

    public ItemSelectedHandler(SoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void a(d1.a.a.g dialog, b action) {

        // Once set, AudioPlayClickHandler stops previewing on clicks.
        owner.prepared = true;

        // Stays -1 when dialog.h_3.w is null; -1 is then saved and named as is.
        int position = -1;

        if (dialog.h_3.w != null) {

            position = dialog.h_3.B;
        }

        Ringtones.saveRingtone(owner.context, position);

        if (owner.callback != null) {

            owner.callback.onResult(Ringtones.getRingtoneName(owner.context, position));
        }
    }
}

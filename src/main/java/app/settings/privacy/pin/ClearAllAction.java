package app.settings.privacy.pin;

import android.app.Activity;

import app.core.AppController;

import com.biokoda.biocoded.R;

import crypto.app.settings.privacy.PrivacySettingsFragment;

public final class ClearAllAction extends j1.s.b.j implements j1.s.a.a {

  @Override
  public Object d() {
    PrivacySettingsFragment fragment = (PrivacySettingsFragment) this.g;
    Activity activity = fragment.D();
    if (activity != null) {
      if (!activity.isFinishing()) {
        // The dialog is built and stored in wipeDialog before clearAllData starts, so the fragment
        // holds it while data is cleared. Nothing happens when the activity is missing or
        // finishing.
        d1.a.a.g.a builder = new d1.a.a.g.a(fragment.N0());
        builder.y = d1.a.a.k.LIGHT;
        d1.c.a.a.a.V(builder, R.color.crypto_grey_zambezi, R.color.crypto_white, R.color.primary,
            R.color.primary);
        d1.c.a.a.a.W(builder, R.color.primary, R.color.primary, R.color.primary,
            R.string.crypto_dialog_wipe_title);
        builder.K = true;
        builder.L = -2;
        builder.Y = true;
        builder.z = false;
        builder.A = false;
        fragment.wipeDialog = builder.l();
        AppController.Companion.getInstance().clearAllData(false);
      }
    }
    return j1.m.a;
  }

  public ClearAllAction(PrivacySettingsFragment fragment) {
    super(0, fragment, PrivacySettingsFragment.class, "clearAll", "clearAll()V", 0);
  }
}

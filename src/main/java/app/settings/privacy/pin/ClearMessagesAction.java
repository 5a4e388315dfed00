package app.settings.privacy.pin;

import android.app.Activity;
import android.content.Intent;

import crypto.app.legacy.service.BiocodedService;
import crypto.app.settings.privacy.PrivacySettingsFragment;

public final class ClearMessagesAction extends j1.s.b.j implements j1.s.a.a {

  @Override
  public Object d() {
    PrivacySettingsFragment fragment = (PrivacySettingsFragment) this.g;
    Activity activity = fragment.D();
    if (activity != null) {
      if (!activity.isFinishing()) {
        // Deletion is handed to BiocodedService by intent action, so it does not depend on this
        // fragment staying alive. Nothing is sent when the activity is missing or finishing.
        activity.startService(new Intent("crypto.app.ACTION_DELETE_CHATS", null,
            activity.getApplicationContext(), BiocodedService.class));
      }
    }
    return j1.m.a;
  }

  public ClearMessagesAction(PrivacySettingsFragment fragment) {
    super(0, fragment, PrivacySettingsFragment.class, "clearMessages", "clearMessages()V", 0);
  }
}

package app.settings.privacy.pin;

import android.app.Activity;

import app.core.AppController;
import app.core.DeleteCallLogTask;
import app.settings.CoroutineUtils;

import crypto.app.settings.privacy.PrivacySettingsFragment;

import app.coroutines.q0;

public final class ClearCallsAction extends j1.s.b.j implements j1.s.a.a {

  @Override
  public Object d() {
    PrivacySettingsFragment fragment = (PrivacySettingsFragment) this.g;
    Activity activity = fragment.D();
    if (activity != null) {
      if (!activity.isFinishing()) {
        // The result is discarded; the call only makes getInstance run before applicationScope is
        // read.
        AppController.Companion.getInstance();
        // Runs on applicationScope rather than the fragment's scope, so deletion continues after
        // this screen closes.
        CoroutineUtils.launch(AppController.applicationScope, q0.b, null, new DeleteCallLogTask(null), 2, null);
      }
    }
    return j1.m.a;
  }

  public ClearCallsAction(PrivacySettingsFragment fragment) {
    super(0, fragment, PrivacySettingsFragment.class, "clearCalls", "clearCalls()V", 0);
  }
}

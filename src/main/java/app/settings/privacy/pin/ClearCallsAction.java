/*
 * Acts as a zero-argument function bound to a fragment under the name clearCalls. It deletes the
 * call log in the background, but only when the fragment's activity exists and is not finishing.
 */
package app.settings.privacy.pin;

import android.app.Activity;

import app.core.AppController;
import app.core.DeleteCallLogTask;
import app.settings.CoroutineUtils;

import crypto.app.settings.privacy.PrivacySettingsFragment;

import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ClearCallsAction extends FunctionReferenceImpl implements Function0 {

  @Override
  public Object invoke() {
    PrivacySettingsFragment fragment = (PrivacySettingsFragment) this.receiver;
    Activity activity = fragment.getActivity();
    if (activity != null) {
      if (!activity.isFinishing()) {
        // The returned instance is discarded; the scope is read from the static applicationScope
        // field.
        AppController.Companion.getInstance();
        // Launches in the application scope on the IO dispatcher, so the deletion is not tied to
        // the fragment's lifecycle.
        CoroutineUtils.launch(AppController.applicationScope, Dispatchers.getIO(), null, new DeleteCallLogTask(null), 2, null);
      }
    }
    return Unit.INSTANCE;
  }

  public ClearCallsAction(PrivacySettingsFragment fragment) {
    super(0, fragment, PrivacySettingsFragment.class, "clearCalls", "clearCalls()V", 0);
  }
}

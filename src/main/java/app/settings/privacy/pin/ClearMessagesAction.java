/*
 * Acts as a zero-argument function bound to a fragment under the name clearMessages. When the
 * activity is alive, it starts the app's service with a delete-chats action.
 */
package app.settings.privacy.pin;

import android.app.Activity;
import android.content.Intent;

import crypto.app.legacy.service.BiocodedService;
import crypto.app.settings.privacy.PrivacySettingsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ClearMessagesAction extends FunctionReferenceImpl implements Function0 {

  @Override
  public Object invoke() {
    PrivacySettingsFragment fragment = (PrivacySettingsFragment) this.receiver;
    Activity activity = fragment.getActivity();
    if (activity != null) {
      if (!activity.isFinishing()) {
        // Builds an explicit intent with the action string and no data URI. It names the service
        // class through the application context, so only that component receives it.
        activity.startService(new Intent("crypto.app.ACTION_DELETE_CHATS", null,
            activity.getApplicationContext(), BiocodedService.class));
      }
    }
    return Unit.INSTANCE;
  }

  public ClearMessagesAction(PrivacySettingsFragment fragment) {
    super(0, fragment, PrivacySettingsFragment.class, "clearMessages", "clearMessages()V", 0);
  }
}

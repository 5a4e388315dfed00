/*
 * Handles the push service switch. The new state is saved under forcePushService in shared
 * preferences, and PushService is then sent a start or stop action.
 */
package app.settings.advanced.tasks;

import android.app.Activity;
import android.content.Intent;

import app.core.ServiceProvider;

import crypto.app.legacy.service.PushService;
import crypto.app.settings.advanced.AdvancedSettingsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/*
 * Toggle push service task.
 */
public final class PushServiceToggleHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public final AdvancedSettingsFragment fragment;

    public PushServiceToggleHandler(final AdvancedSettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(final Boolean value) {
        final Boolean _item = value;
        final boolean isEnabled = _item;

        // apply writes asynchronously, and the value is saved even when no activity is available
        // to reach the service.
        ServiceProvider.getPrefsHelper().preferences.edit().putBoolean("forcePushService", isEnabled).apply();

        // Both cases call startService; only the action string tells PushService whether to start
        // or stop.
        if (isEnabled) {
            final Activity activity = fragment.getActivity();
            // Without an attached activity no intent is sent, and the saved preference is the only
            // effect.
            if (activity != null) {
                final Intent intent = new Intent("crypto.app.ACTION_PUSH_SERVICE_START", null, fragment.getActivity(), PushService.class);
                activity.startService(intent);
            }
        } else if (!isEnabled) {
            final Activity activity = fragment.getActivity();
            if (activity != null) {
                final Intent intent = new Intent("crypto.app.ACTION_PUSH_SERVICE_STOP", null, fragment.getActivity(), PushService.class);
                activity.startService(intent);
            }
        }
        return Unit.INSTANCE;
    }
}

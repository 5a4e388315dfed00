package app.settings.advanced.tasks;

import android.app.Activity;
import android.content.Intent;

import app.core.ServiceProvider;

import crypto.app.legacy.service.PushService;
import crypto.app.settings.advanced.AdvancedSettingsFragment;

/*
 * Toggle push service task.
 */
public final class PushServiceToggleHandler extends j1.s.b.l implements j1.s.a.l<Boolean, j1.m> {

    public final AdvancedSettingsFragment fragment;

    public PushServiceToggleHandler(final AdvancedSettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final j1.m n(final Boolean value) {
        final Boolean _item = value;
        final boolean isEnabled = _item;

        // The preference is written first, so it holds the choice even when no activity is
        // attached and no intent is sent.
        d1.c.a.a.a.S(ServiceProvider.getInstance().preferences, "forcePushService", isEnabled);

        // Both directions use startService. Only the action string tells start apart from stop.
        if (isEnabled) {
            final Activity activity = fragment.D();
            if (activity != null) {
                final Intent intent = new Intent("crypto.app.ACTION_PUSH_SERVICE_START", null, fragment.D(), PushService.class);
                activity.startService(intent);
            }
        } else if (!isEnabled) {
            final Activity activity = fragment.D();
            if (activity != null) {
                final Intent intent = new Intent("crypto.app.ACTION_PUSH_SERVICE_STOP", null, fragment.D(), PushService.class);
                activity.startService(intent);
            }
        }
        return j1.m.a;
    }
}

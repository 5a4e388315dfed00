/*
 * The action behind the PIN switch reads whether a PIN is enabled and branches on that. With a PIN
 * on, it launches PinSettingsCoroutine in the fragment's lifecycle scope. With none, it clears the
 * switch's running flag, launches DisablePinLockSettingsCoroutine and blanks the timeout row.
 * Neither branch does anything when the fragment has no activity or the activity is finishing.
 */
package app.settings.privacy.pin;

import android.app.Activity;

import app.core.ServiceProvider;

import app.settings.CoroutineUtils;

import app.settings.adapter.SwitchItem;

import app.settings.adapter.TextItem;

import androidx.lifecycle.LifecycleOwnerKt;

import crypto.app.settings.privacy.PrivacySettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PinToggleAction extends Lambda implements Function0 {
    public final PrivacySettingsFragment $settingsFragment;

    public PinToggleAction(PrivacySettingsFragment fragment) {
        super(0);
        this.$settingsFragment = fragment;
    }

    @Override
    public Object invoke() {
        boolean pinEnabled = ServiceProvider.getPrefsHelper().isPinEnabled();
        if (pinEnabled) {
            PrivacySettingsFragment settingsFragment = this.$settingsFragment;
            Activity activity = settingsFragment.getActivity();
            // A detached fragment returns a null activity; that case and a finishing activity both
            // skip to the final return of Unit.
            if (activity != null) {
                Intrinsics.checkNotNullExpressionValue(activity, "it");
                if (!activity.isFinishing()) {
                    CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment), null, null, new PinSettingsCoroutine(null, settingsFragment), 3, null);
                }
            }
        } else if (!pinEnabled) {
            PrivacySettingsFragment settingsFragment = this.$settingsFragment;
            Activity activity = settingsFragment.getActivity();
            if (activity != null) {
                Intrinsics.checkNotNullExpressionValue(activity, "it");
                if (!activity.isFinishing()) {
                    SwitchItem switchItem = settingsFragment.usePinItem;
                    if (switchItem != null) {
                        // The switch row is cleared and redrawn before the disable coroutine is
                        // launched.
                        switchItem.running = false;
                        settingsFragment.refreshItem(switchItem);
                        CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment), null, null, new DisablePinLockSettingsCoroutine(null), 3, null);
                        TextItem textItem = settingsFragment.pinTimeoutItem;
                        if (textItem != null) {
                            // An empty subtitle, redrawn at once, leaves the timeout row showing
                            // no timeout.
                            textItem.subtitle = "";
                            settingsFragment.refreshItem(textItem);
                            return Unit.INSTANCE;
                        }
                        // Reached only when pinTimeoutItem is null; this throws, and by then the
                        // switch has already changed and the disable coroutine has started.
                        Intrinsics.throwUninitializedPropertyAccessException("pinTimeout");
                        throw null;
                    }
                    // A null usePinItem throws before anything is changed or launched.
                    Intrinsics.throwUninitializedPropertyAccessException("usePin");
                    throw null;
                }
            }
        }
        return Unit.INSTANCE;
    }
}

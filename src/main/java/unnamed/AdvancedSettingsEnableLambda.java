/*
 * Runs a no-argument callback that turns log sending on and then starts sending the logs.
 * Selectors 0 and 1 do the same work on the owner, which must be an AdvancedSettingsFragment. Any
 * other selector throws a NullPointerException.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import crypto.app.settings.advanced.AdvancedSettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.settings.CoroutineUtils;
import app.settings.advanced.tasks.SendLogTask;

public final class AdvancedSettingsEnableLambda extends Lambda implements Function0 {
    public final int selector;
    public final Object owner;

    public AdvancedSettingsEnableLambda(int i, Object obj) {
        super(0);
        this.selector = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // The enabled flag is set first, before the send task is even scheduled.
                AdvancedSettingsFragment.setSendLogsEnabled((AdvancedSettingsFragment) this.owner, true);
                AdvancedSettingsFragment advancedSettingsFragment = (AdvancedSettingsFragment) this.owner;
                // The task runs in the fragment's lifecycle scope, so it is cancelled if that
                // lifecycle is destroyed before the task finishes.
                CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(advancedSettingsFragment), null, null, new SendLogTask(advancedSettingsFragment, null), 3, null);
                return Unit.INSTANCE;
            case 1:
                AdvancedSettingsFragment.setSendLogsEnabled((AdvancedSettingsFragment) this.owner, true);
                AdvancedSettingsFragment advancedSettingsFragment2 = (AdvancedSettingsFragment) this.owner;
                CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(advancedSettingsFragment2), null, null, new SendLogTask(advancedSettingsFragment2, null), 3, null);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}

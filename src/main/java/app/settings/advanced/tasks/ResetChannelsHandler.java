/*
 * Bound reference to the fragment's onResetChannels. When invoked it starts a ResetChannelsTask in
 * the fragment's lifecycle scope instead of calling that method.
 */
package app.settings.advanced.tasks;

import app.settings.CoroutineUtils;

import crypto.app.settings.advanced.AdvancedSettingsFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/*
 * Handles reset channels task.
 */
public final class ResetChannelsHandler extends FunctionReferenceImpl implements Function0 {

    public ResetChannelsHandler(final AdvancedSettingsFragment fragment) {
        super(0, fragment, AdvancedSettingsFragment.class, "onResetChannels", "onResetChannels()V", 0);
    }

    @Override
    public Unit invoke() {
        final AdvancedSettingsFragment fragment = (AdvancedSettingsFragment) this.receiver;
        // The lifecycle scope ties the task to the fragment, so it is cancelled when the
        // fragment's lifecycle is destroyed.
        CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(fragment), null, null, new ResetChannelsTask(fragment, null), 3, null);
        return Unit.INSTANCE;
    }
}

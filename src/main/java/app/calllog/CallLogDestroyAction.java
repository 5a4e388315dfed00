/*
 * Callback bound to a call-log fragment that runs when its action mode ends. It requires the app's
 * build config to be set and posts a show event for the floating menu unless the config disables
 * it. It then drops the fragment's action mode reference and clears the adapter's selection.
 */
package app.calllog;

import app.auth.session.AppConfig;
import app.auth.session.BaseBuildConfig;
import app.drawer.FloatingMenuViewModel;

import crypto.app.legacy.calllog.CallLogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class CallLogDestroyAction extends FunctionReferenceImpl implements Function0 {
    public CallLogDestroyAction(CallLogFragment callLogFragment) {
        super(0, callLogFragment, CallLogFragment.class, "onDestroyActionMode", "onDestroyActionMode()V", 0);
    }

    @Override
    public Object invoke() {
        CallLogFragment callLogFragment = (CallLogFragment) this.receiver;
        int i = CallLogFragment.instanceIndex;
        Objects.requireNonNull(callLogFragment);
        BaseBuildConfig baseBuildConfig = AppConfig.baseBuildConfig;
        // Reading the config before it is assigned throws an uninitialized-property error, so
        // nothing below runs.
        if (baseBuildConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
            throw null;
        }
        // Bring the floating menu back unless this build turns it off
        if (!baseBuildConfig.floatingMenuDisabled) {
            FloatingMenuViewModel mainViewModel = callLogFragment.getMainViewModel();
            FloatingMenuViewModel.FloatingMenuEvent.ShowFloatingMenu visible = FloatingMenuViewModel.FloatingMenuEvent.ShowFloatingMenu.INSTANCE;
            // postValue hands the event to the main thread, so this step does not depend on the
            // calling thread.
            mainViewModel.floatingMenuEvents.postValue(visible);
        }
        callLogFragment.actionMode = null;
        CallListAdapter callListAdapter = callLogFragment.callLogAdapter;
        if (callListAdapter != null) {
            callListAdapter.clearSelection();
        }
        return Unit.INSTANCE;
    }
}

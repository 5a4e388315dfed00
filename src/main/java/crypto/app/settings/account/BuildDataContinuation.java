/*
 * Holds the suspended state of AccountSettingsFragment.buildData between resumptions. When the
 * coroutine resumes, invokeSuspend records the result and calls buildData again with this same
 * object.
 */
package crypto.app.settings.account;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "crypto.app.settings.account.AccountSettingsFragment", f = "AccountSettingsFragment.kt", l = {154}, m = "buildData")
public final class BuildDataContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public Object data;
    public final AccountSettingsFragment fragment;

    public BuildDataContinuation(AccountSettingsFragment fragment2, Continuation continuation) {
        super(continuation);
        this.fragment = fragment2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption rather than a fresh call,
        // following the Kotlin suspend-function convention.
        this.label |= 0x80000000;
        return this.fragment.buildData(this);
    }
}

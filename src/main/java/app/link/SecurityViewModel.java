/*
 * ViewModel that runs a periodic debugger check in its own coroutine scope. It exposes
 * securityErrors, a SingleLiveEvent of SecurityState, for the UI to observe; ShowDebugFoundPopup
 * is the state defined here and carries a RiskCategory.
 */
package app.link;

import android.app.Application;
import android.content.Context;

import app.camera.logo.SingleLiveEvent;
import app.legacy.system.RiskCategory;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SecurityViewModel extends AndroidViewModel
{
    public final Context appContext;
    public final SingleLiveEvent<SecurityState> securityErrors;


    public SecurityViewModel(Application application)
    {
        super(application);
        // Uses the application context, so the model keeps no reference to an activity that may be
        // destroyed.
        this.appContext = application.getApplicationContext();
        this.securityErrors = new SingleLiveEvent<>();
    }

    /** Looks for a debugger every 15 seconds while the model lives (DebugCheckerLoop). */
    public final Object detectDebugger(Continuation<? super Unit> continuation) {
        // Runs DebugCheckerLoop in viewModelScope, so the loop is cancelled when the model is
        // cleared; callers must invoke this from a coroutine.
        return new DebugCheckerLoop(this).invoke(ViewModelKt.getViewModelScope(this), continuation);
    }

    public static abstract class SecurityState {
        public SecurityState() {

        }

        public static final class ShowDebugFoundPopup extends SecurityState {
            public final RiskCategory securityError;

            public ShowDebugFoundPopup(RiskCategory securityError) {
                super();
                this.securityError = securityError;
            }

            @Override
            public boolean equals(Object o) {
                // Equal when it is the same object, or another ShowDebugFoundPopup whose
                // securityError is equal; areEqual treats two nulls as equal.
                if (this != o) {
                    if (o instanceof SecurityState.ShowDebugFoundPopup) {
                        SecurityState.ShowDebugFoundPopup other = (SecurityState.ShowDebugFoundPopup) o;
                        if (Intrinsics.areEqual(this.securityError, other.securityError))
                            return true;
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                RiskCategory securityError = this.securityError;
                // A null error hashes to 0, which matches equals counting two null errors as
                // equal.
                return securityError != null ? securityError.hashCode() : 0;
            }

            @Override
            public String toString() {
                // Example: a null error prints ShowDebugFoundPopup(securityError=null).
                return new StringBuilder("ShowDebugFoundPopup(securityError=").append(this.securityError).append(")").toString();
            }
        }
    }
}

/*
 * Success side of a location settings check. It completes the shared TaskCompletionSource with
 * true and passes its task to the optional callback, and only then reads the reported settings
 * states.
 */
package app.location;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationSuccessListener<TResult> implements OnSuccessListener {
    public final TaskCompletionSource taskSource;
    public final OnCompleteListener callback;

    public LocationSuccessListener(TaskCompletionSource taskSource, OnCompleteListener callback) {
        this.taskSource = taskSource;
        this.callback = callback;
    }

    @Override // d1.j.a.c.h.e
    public void onSuccess(Object result) {
        LocationSettingsResponse response = (LocationSettingsResponse) result;
        // The result is set before the callback runs, so the task it receives is already complete.
        this.taskSource.setResult(Boolean.TRUE);
        OnCompleteListener callback = this.callback;
        if (callback != null) {
            callback.onComplete(this.taskSource.getTask());
        }
        // These not-null checks come after the callback, so a null response or null states still
        // trigger the callback first and then throw.
        Intrinsics.checkNotNullExpressionValue(response, "it");
        LocationSettingsStates states = response.getLocationSettingsStates();
        Intrinsics.checkNotNullExpressionValue(states, "states");
        boolean firstFlag = states.isGpsUsable();
        boolean secondFlag = states.isNetworkLocationUsable();
    }
}

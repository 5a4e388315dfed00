package app.location;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Success side of the location settings check; the failure listener sets FALSE instead.
 */
public final class LocationSuccessListener<TResult> implements OnSuccessListener {
    public final Task taskSource;
    public final OnCompleteListener callback;

    public LocationSuccessListener(Task taskSource, OnCompleteListener callback) {
        this.taskSource = taskSource;
        this.callback = callback;
    }

    @Override // d1.j.a.c.h.e
    public void onSuccess(Object result) {
        LocationSettingsResponse response = (LocationSettingsResponse) result;
        // TRUE is set before the callback runs, so the callback sees the final value.
        this.taskSource.a.p(Boolean.TRUE);
        OnCompleteListener callback = this.callback;
        if (callback != null) {
            callback.b(this.taskSource.a);
        }
        Intrinsics.checkNotNullExpressionValue(response, "it");
        LocationSettingsStates states = ((LocationSettingsResult) response.a).g;
        Intrinsics.checkNotNullExpressionValue(states, "states");
        boolean firstFlag = states.f;
        boolean secondFlag = states.i_3;
    }
}

/*
 * Success callback for a Play Services last-known-location request. A non-null location is logged
 * and passed to ServiceLocationModule.sendLocation, while a null result is only logged.
 */
package app.location;

import android.location.Location;
import com.google.android.gms.tasks.OnSuccessListener;
import timber.log.Timber;

public final class LastLocationListener<TResult> implements OnSuccessListener {
    public final ServiceLocationModule target;

    public LastLocationListener(ServiceLocationModule serviceLocationModule) {
        this.target = serviceLocationModule;
    }

    @Override // d1.j.a.c.h.e
    public void onSuccess(Object result) {
        Location location = (Location) result;
        // The last known location can be null when the device holds no cached fix.
        if (location != null) {
            Object[] args = {location.toString()};
            Timber.d("[Location - Play Services] Last known %s", args);
            this.target.sendLocation(location);
            return;
        }
        Object[] args = new Object[0];
        Timber.d("[Location - Play Services] Last known is null", args);
    }
}

package app.location;

import android.location.Location;

public final class LastLocationListener<TResult> implements d1.j.a.c.h.e {
    public final ServiceLocationModule target;

    public LastLocationListener(ServiceLocationModule serviceLocationModule) {
        this.target = serviceLocationModule;
    }

    @Override // d1.j.a.c.h.e
    public void a(Object result) {
        Location location = (Location) result;
        // A null last location is only logged, and nothing is sent to the target.
        if (location != null) {
            Object[] args = {location.toString()};
            p1.a.a.d.e("[Location - Play Services] Last known %s", args);
            this.target.sendLocation(location);
            return;
        }
        Object[] args = new Object[0];
        p1.a.a.d.e("[Location - Play Services] Last known is null", args);
    }
}

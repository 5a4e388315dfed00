package app.location.live.ui;

import app.location.LocationUserData;

import j1.m;
import j1.s.a.l;
import j1.s.b.j;
import j1.s.b.k;

/**
 * Adapts LiveSharingList.onStopSharing into a one-argument function, so each live item can report
 * a stop request back to the list that created it.
 */
public final class StopSharingReference extends j implements l {
    public StopSharingReference(LiveSharingList liveSharingList) {
        super(1, liveSharingList, LiveSharingList.class, "onStopSharing", "onStopSharing(Lcrypto/app/location/LocationLiveUserData;)V", 0);
    }

    @Override
    public Object n(Object o) {
        LocationUserData locationUserData = (LocationUserData) o;
        k.g(locationUserData, "p1");
        l<LocationUserData, m> stopSharingCallback = ((LiveSharingList) this.g_3).getStopSharingCallback();
        // Nothing happens when no stop-sharing callback has been set on the list.
        if (stopSharingCallback != null) {
            stopSharingCallback.n(locationUserData);
        }
        return m.a;
    }
}

/*
 * A Kotlin function reference to LiveSharingList's stop-sharing handler, given to each live row as
 * its stop callback. invoke looks up the list's stopSharingCallback at call time and passes the
 * tapped entry on. It does nothing when no callback is set.
 */
package app.location.live.ui;

import app.location.LocationUserData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class StopSharingReference extends FunctionReferenceImpl implements Function1 {
    public StopSharingReference(LiveSharingList liveSharingList) {
        super(1, liveSharingList, LiveSharingList.class, "onStopSharing", "onStopSharing(Lcrypto/app/location/LocationLiveUserData;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        LocationUserData locationUserData = (LocationUserData) o;
        // A null argument throws here, before any callback is reached.
        Intrinsics.checkNotNullParameter(locationUserData, "p1");
        Function1<LocationUserData, Unit> stopSharingCallback = ((LiveSharingList) this.receiver).getStopSharingCallback();
        if (stopSharingCallback != null) {
            stopSharingCallback.invoke(locationUserData);
        }
        return Unit.INSTANCE;
    }
}

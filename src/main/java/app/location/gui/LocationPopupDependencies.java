package app.location.gui;

import crypto.app.location.gui.LocationFragment;
import j1.s.b.k;

/**
 * Like LocationDependencies but without the view model, so holders of this one cannot delete pins
 * through it.
 */
public final class LocationPopupDependencies {
    public final LocationFragment locationFragment;
    public final LocationPopups popups;

    public LocationPopupDependencies(LocationFragment locationFragment, LocationPopups locationPopups) {
        k.g(locationFragment, "locationFragment");
        k.g(locationPopups, "popups");
        this.locationFragment = locationFragment;
        this.popups = locationPopups;
    }
}

/*
 * Holds the location fragment and its popups, both checked non-null at construction, without the
 * view model that LocationDependencies adds. showLocations passes a feature collection to a new
 * MapSourceUpdater bound to the fragment, using a different kind value from showPins.
 */
package app.location.gui;

import crypto.app.location.gui.LocationFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LocationPopupDependencies {
    public final LocationFragment locationFragment;
    public final LocationPopups popups;

    public LocationPopupDependencies(LocationFragment locationFragment, LocationPopups locationPopups) {
        Intrinsics.checkNotNullParameter(locationFragment, "locationFragment");
        Intrinsics.checkNotNullParameter(locationPopups, "popups");
        this.locationFragment = locationFragment;
        this.popups = locationPopups;
    }

    /** Puts the live locations on the map: the "locations" source and its layers (MapSourceUpdater, kind 0). */
    public final void showLocations(com.mapbox.geojson.FeatureCollection locations) {
        // As in showPins, the updater is built on each call and not kept.
        new crypto.app.location.gui.MapSourceUpdater<com.mapbox.geojson.FeatureCollection>(0, locationFragment).onChanged(locations);
    }
}

/*
 * Bundles the location fragment, its popups and its view model as final references, each checked
 * by Kotlin's Intrinsics so a null argument throws at construction. LocationIdCallback and
 * LocationIdHandler reach the view model through this holder. showPins hands a feature collection
 * to a new MapSourceUpdater tied to the fragment.
 */
package app.location.gui;

import app.location.LocationViewModel;
import crypto.app.location.gui.LocationFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LocationDependencies {
    public final LocationFragment locationFragment;
    public final LocationPopups popups;
    public final LocationViewModel viewModel;

    public LocationDependencies(LocationFragment locationFragment, LocationPopups locationPopups, LocationViewModel locationViewModel) {
        Intrinsics.checkNotNullParameter(locationFragment, "locationFragment");
        Intrinsics.checkNotNullParameter(locationPopups, "popups");
        Intrinsics.checkNotNullParameter(locationViewModel, "viewModel");
        this.locationFragment = locationFragment;
        this.popups = locationPopups;
        this.viewModel = locationViewModel;
    }

    /** Puts the pins on the map: the "pins" source and its layers (MapSourceUpdater, kind 1). */
    public final void showPins(com.mapbox.geojson.FeatureCollection pins) {
        // A fresh updater is created on each call and dropped afterwards, so nothing from an
        // earlier call is kept here.
        new crypto.app.location.gui.MapSourceUpdater<com.mapbox.geojson.FeatureCollection>(1, locationFragment).onChanged(pins);
    }
}

package app.location.gui;

import app.location.LocationViewModel;
import crypto.app.location.gui.LocationFragment;
import j1.s.b.k;

/**
 * LocationIdHandler and LocationIdCallback reach deletePin through viewModel here; all three
 * references are final and set once in the constructor.
 */
public final class LocationDependencies {
    public final LocationFragment locationFragment;
    public final LocationPopups popups;
    public final LocationViewModel viewModel;

    public LocationDependencies(LocationFragment locationFragment, LocationPopups locationPopups, LocationViewModel locationViewModel) {
        k.g(locationFragment, "locationFragment");
        k.g(locationPopups, "popups");
        k.g(locationViewModel, "viewModel");
        this.locationFragment = locationFragment;
        this.popups = locationPopups;
        this.viewModel = locationViewModel;
    }
}

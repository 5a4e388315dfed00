// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk; the served 9.2.1 AAR needs its native
// renderer, which does not load on the JVM). Replaces the whole SDK: drop the served artifact.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

/** Follows the device location from a LocationEngine (the served Mapbox core picks it) once
 * activated and enabled; in a TRACKING camera mode the camera follows it, and a drag of the map
 * ends tracking. */
public final class LocationComponent {
    private static final long UPDATE_INTERVAL_MS = 1000;

    private final MapboxMap map;
    private final Context context;
    private final List<OnCameraTrackingChangedListener> trackingListeners = new ArrayList<>();
    private LocationEngine locationEngine;
    private LocationComponentOptions options;
    private boolean activated;
    private boolean enabled;
    private int cameraMode = CameraMode.NONE;
    private int renderMode = RenderMode.NORMAL;
    private Location lastKnownLocation;

    private final LocationEngineCallback<LocationEngineResult> updates = new LocationEngineCallback<LocationEngineResult>() {
        @Override
        public void onSuccess(LocationEngineResult result) {
            if (result.getLastLocation() != null) {
                onLocation(result.getLastLocation());
            }
        }

        @Override
        public void onFailure(Exception exception) {
        }
    };

    public LocationComponent(MapboxMap map, Context context) {
        this.map = map;
        this.context = context;
        map.addOnMoveListener(new MapboxMap.OnMoveListener() {
            @Override
            public void onMoveBegin(MoveGestureDetector detector) {
                if (isTracking()) {
                    setCameraMode(CameraMode.NONE);
                    for (OnCameraTrackingChangedListener listener : new ArrayList<>(trackingListeners)) {
                        listener.onCameraTrackingDismissed();
                    }
                }
            }

            @Override
            public void onMove(MoveGestureDetector detector) {
            }

            @Override
            public void onMoveEnd(MoveGestureDetector detector) {
            }
        });
    }

    public void activateLocationComponent(LocationComponentActivationOptions activationOptions) {
        options = activationOptions.locationComponentOptions();
        locationEngine = activationOptions.locationEngine() != null ? activationOptions.locationEngine()
                : LocationEngineProvider.getBestLocationEngine(activationOptions.context());
        activated = true;
    }

    public boolean isLocationComponentActivated() {
        return activated;
    }

    private void checkActivated() {
        if (!activated) {
            throw new IllegalStateException("The LocationComponent has to be activated with one of the"
                    + " LocationComponent#activateLocationComponent overloads before any other methods are invoked.");
        }
    }

    public void setLocationComponentEnabled(boolean enabled) {
        checkActivated();
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            locationEngine.getLastLocation(updates);
            locationEngine.requestLocationUpdates(new LocationEngineRequest.Builder(UPDATE_INTERVAL_MS).build(),
                    updates, Looper.getMainLooper());
        } else {
            locationEngine.removeLocationUpdates(updates);
        }
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public LocationEngine getLocationEngine() {
        return locationEngine;
    }

    public Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void setRenderMode(int renderMode) {
        checkActivated();
        // Only the mode is stored. No location puck is drawn in any render mode, whereas the SDK's
        // component draws a puck shaped by these modes and by the stored options.
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setCameraMode(int cameraMode) {
        checkActivated();
        if (this.cameraMode == cameraMode) {
            return;
        }
        this.cameraMode = cameraMode;
        for (OnCameraTrackingChangedListener listener : new ArrayList<>(trackingListeners)) {
            listener.onCameraTrackingChanged(cameraMode);
        }
        if (lastKnownLocation != null) {
            follow(lastKnownLocation);
        }
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void addOnCameraTrackingChangedListener(OnCameraTrackingChangedListener listener) {
        trackingListeners.add(listener);
    }

    private boolean isTracking() {
        return cameraMode == CameraMode.TRACKING || cameraMode == CameraMode.TRACKING_COMPASS
                || cameraMode == CameraMode.TRACKING_GPS || cameraMode == CameraMode.TRACKING_GPS_NORTH;
    }

    private void onLocation(Location location) {
        lastKnownLocation = location;
        follow(location);
    }

    /**
     * TRACKING_COMPASS and TRACKING_GPS do not turn the camera bearing to the compass or the
     * course as in the SDK; every tracking mode here only recentres the camera on the location.
     */
    private void follow(Location location) {
        if (isTracking()) {
            map.moveCamera(m -> new CameraPosition.Builder(m.getCameraPosition())
                    .target(new LatLng(location.getLatitude(), location.getLongitude())).build());
        }
    }
}

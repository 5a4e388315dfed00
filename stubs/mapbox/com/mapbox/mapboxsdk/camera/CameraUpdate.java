// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk; the served 9.2.1 AAR needs its native
// renderer, which does not load on the JVM). Replaces the whole SDK: drop the served artifact.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}

// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk; the served 9.2.1 AAR needs its native
// renderer, which does not load on the JVM). Replaces the whole SDK: drop the served artifact.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** Web Mercator between the map's coordinates and view pixels: the camera target is the view's
 * centre and the world is 512 * 2^zoom pixels wide. */
public class Projection {
    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    private double worldSize() {
        return 512.0 * Math.pow(2, map.getCameraPosition().zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180.0) / 360.0 * size;
    }

    private static double worldY(double latitude, double size) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * size;
    }

    public PointF toScreenLocation(LatLng location) {
        double size = worldSize();
        LatLng center = map.getCameraPosition().target;
        double x = worldX(location.getLongitude(), size) - worldX(center.getLongitude(), size) + map.viewWidth() / 2.0;
        double y = worldY(location.getLatitude(), size) - worldY(center.getLatitude(), size) + map.viewHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }

    public LatLng fromScreenLocation(PointF point) {
        double size = worldSize();
        LatLng center = map.getCameraPosition().target;
        double x = worldX(center.getLongitude(), size) + point.x - map.viewWidth() / 2.0;
        double y = worldY(center.getLatitude(), size) + point.y - map.viewHeight() / 2.0;
        double longitude = x / size * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }
}

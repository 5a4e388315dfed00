// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk; the served 9.2.1 AAR needs its native
// renderer, which does not load on the JVM). Replaces the whole SDK: drop the served artifact.
package com.mapbox.mapboxsdk.maps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.List;

/** The map shown by a MapView: its camera, style, projection, listeners and location component. */
public final class MapboxMap {
    public interface OnMoveListener {
        void onMoveBegin(MoveGestureDetector detector);

        void onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    /** Radius in dp within which a tap hits a point feature that has no circle radius. */
    private static final float HIT_RADIUS_DP = 24f;

    private final MapView mapView;
    private final UiSettings uiSettings;
    private final Projection projection;
    private final List<OnMoveListener> moveListeners = new ArrayList<>();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private CameraPosition cameraPosition = CameraPosition.DEFAULT;
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private Style style;
    private LocationComponent locationComponent;
    private ValueAnimator cameraAnimator;
    private CancelableCallback cameraCallback;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.uiSettings = new UiSettings(mapView);
        this.projection = new Projection(this);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
        setCamera(cameraPosition);
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        setCamera(update.getCameraPosition(this));
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        animateCamera(update, durationMs, null);
    }

    /** Moves the camera to the update's position over durationMs; callback hears onFinish, or
     * onCancel when another camera change comes first. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cancelAnimation();
        CameraPosition start = cameraPosition;
        CameraPosition end = update.getCameraPosition(this);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            LatLng target = end.target == null ? start.target : new LatLng(
                    start.target.getLatitude() + (end.target.getLatitude() - start.target.getLatitude()) * f,
                    start.target.getLongitude() + (end.target.getLongitude() - start.target.getLongitude()) * f);
            // Bearing is interpolated straight from start to end, so going from 350 to 10 sweeps
            // back through 180 rather than the short way round that the SDK takes.
            setCamera(new CameraPosition(target, start.zoom + (end.zoom - start.zoom) * f,
                    start.tilt + (end.tilt - start.tilt) * f, start.bearing + (end.bearing - start.bearing) * f));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (cameraAnimator == animation) {
                    cameraAnimator = null;
                    cameraCallback = null;
                    setCamera(end);
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            }
        });
        cameraAnimator = animator;
        cameraCallback = callback;
        animator.start();
    }

    private void cancelAnimation() {
        ValueAnimator animator = cameraAnimator;
        CancelableCallback callback = cameraCallback;
        cameraAnimator = null;
        cameraCallback = null;
        if (animator != null) {
            animator.cancel();
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * Only zoom is clamped to the min and max. Tilt and bearing are stored as given, unlike the
     * SDK, which limits tilt, and the Projection here applies neither.
     */
    private void setCamera(CameraPosition position) {
        LatLng target = position.target != null ? position.target : cameraPosition.target;
        cameraPosition = new CameraPosition(target, Math.max(minZoom, Math.min(maxZoom, position.zoom)),
                position.tilt, position.bearing);
        mapView.invalidate();
    }

    public void addOnMoveListener(OnMoveListener listener) {
        moveListeners.add(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    /** Loads the style; onStyleLoaded runs on the main thread once it is the map's style. */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded onStyleLoaded) {
        Style next = new Style(builder, this);
        style = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            style = next;
            mapView.invalidate();
            if (onStyleLoaded != null) {
                onStyleLoaded.onStyleLoaded(next);
            }
        });
    }

    /** The style once it has loaded, else null. */
    public Style getStyle() {
        return style;
    }

    public LocationComponent getLocationComponent() {
        if (locationComponent == null) {
            locationComponent = new LocationComponent(this, mapView.getContext());
        }
        return locationComponent;
    }

    /** The features of the given layers (all layers if none named) drawn at point, top layer first. */
    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        List<Feature> hits = new ArrayList<>();
        if (style == null) {
            return hits;
        }
        List<Layer> layers = style.getLayers();
        float density = mapView.getResources().getDisplayMetrics().density;
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (layerIds.length > 0 && !java.util.Arrays.asList(layerIds).contains(layer.getId())) {
                continue;
            }
            for (Feature feature : features(layer)) {
                Object radius = layer.valueFor("circle-radius", feature);
                float hitRadius = (radius instanceof Number ? ((Number) radius).floatValue() : HIT_RADIUS_DP) * density;
                PointF at = screenPoint(feature);
                if (at != null && Math.hypot(at.x - point.x, at.y - point.y) <= hitRadius) {
                    hits.add(feature);
                }
            }
        }
        return hits;
    }

    /** Draws the map view into a bitmap and hands it over on the main thread. */
    public void snapshot(SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mapView.getWidth()), Math.max(1, mapView.getHeight()),
                    Bitmap.Config.ARGB_8888);
            mapView.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    /** The features a layer draws: those of its GeoJSON source that pass its filter. */
    List<Feature> features(Layer layer) {
        List<Feature> result = new ArrayList<>();
        // Only GeoJsonSource features are drawn or hit; layers on vector or raster sources yield
        // no features here.
        Source source = style == null ? null : style.getSource(layer.getSourceId());
        if (source instanceof GeoJsonSource) {
            for (Feature feature : ((GeoJsonSource) source).querySourceFeatures(null)) {
                if (layer.accepts(feature)) {
                    result.add(feature);
                }
            }
        }
        return result;
    }

    PointF screenPoint(Feature feature) {
        if (!(feature.geometry() instanceof Point)) {
            return null;
        }
        Point point = (Point) feature.geometry();
        return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
    }

    int viewWidth() {
        return mapView.getWidth();
    }

    int viewHeight() {
        return mapView.getHeight();
    }

    void redraw() {
        mapView.invalidate();
    }

    void onMoveBegin(MoveGestureDetector detector) {
        cancelAnimation();
        for (OnMoveListener listener : new ArrayList<>(moveListeners)) {
            listener.onMoveBegin(detector);
        }
    }

    void onMove(MoveGestureDetector detector, float distanceX, float distanceY) {
        PointF center = new PointF(viewWidth() / 2f + distanceX, viewHeight() / 2f + distanceY);
        setCamera(new CameraPosition(projection.fromScreenLocation(center), cameraPosition.zoom,
                cameraPosition.tilt, cameraPosition.bearing));
        for (OnMoveListener listener : new ArrayList<>(moveListeners)) {
            listener.onMove(detector);
        }
    }

    void onMoveEnd(MoveGestureDetector detector) {
        for (OnMoveListener listener : new ArrayList<>(moveListeners)) {
            listener.onMoveEnd(detector);
        }
    }

    void onClick(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onMapClick(latLng)) {
                return;
            }
        }
    }
}

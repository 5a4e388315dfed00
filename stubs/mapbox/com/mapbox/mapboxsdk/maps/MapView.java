// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk; the served 9.2.1 AAR needs its native
// renderer, which does not load on the JVM). Replaces the whole SDK: drop the served artifact.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.android.gestures.AndroidGesturesManager;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.StandardGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

/** Shows its MapboxMap: a plain background with the style's circle and symbol layers drawn at
 * their features. Drags move the camera, taps go to the map's click listeners. No tiles are drawn. */
public class MapView extends FrameLayout {
    private static final String STATE_LATITUDE = "mapbox_stand_in_latitude";
    private static final String STATE_LONGITUDE = "mapbox_stand_in_longitude";
    private static final String STATE_ZOOM = "mapbox_stand_in_zoom";

    private final MapboxMap map;
    private final AndroidGesturesManager gestures;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new MapboxMap(this);
        gestures = new AndroidGesturesManager(context);
        gestures.setMoveGestureListener(new MoveGestureDetector.OnMoveGestureListener() {
            @Override
            public boolean onMoveBegin(MoveGestureDetector detector) {
                map.onMoveBegin(detector);
                return true;
            }

            @Override
            public boolean onMove(MoveGestureDetector detector, float distanceX, float distanceY) {
                map.onMove(detector, distanceX, distanceY);
                return true;
            }

            @Override
            public void onMoveEnd(MoveGestureDetector detector, float velocityX, float velocityY) {
                map.onMoveEnd(detector);
            }
        });
        gestures.setStandardGestureListener(new StandardGestureDetector.SimpleStandardOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                map.onClick(new PointF(e.getX(), e.getY()));
                return true;
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            map.moveCamera(mapboxMap -> new CameraPosition.Builder(mapboxMap.getCameraPosition())
                    .target(new LatLng(savedInstanceState.getDouble(STATE_LATITUDE), savedInstanceState.getDouble(STATE_LONGITUDE)))
                    .zoom(savedInstanceState.getDouble(STATE_ZOOM))
                    .build());
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(STATE_LATITUDE, camera.target.getLatitude());
        outState.putDouble(STATE_LONGITUDE, camera.target.getLongitude());
        outState.putDouble(STATE_ZOOM, camera.zoom);
    }

    /**
     * onStart, onResume, onPause, onStop and onLowMemory do nothing here, and onDestroy only stops
     * pending getMapAsync callbacks, whereas the SDK's MapView drives and frees its renderer
     * through these calls.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    /** callback gets the map on the main thread, unless the view is destroyed first. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(233, 229, 220));
        Style style = map.getStyle();
        if (style == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (Layer layer : style.getLayers()) {
            for (Feature feature : map.features(layer)) {
                PointF at = map.screenPoint(feature);
                if (at == null) {
                    continue;
                }
                if (layer instanceof CircleLayer) {
                    Object radius = layer.valueFor("circle-radius", feature);
                    paint.setColor(color(layer.valueFor("circle-color", feature), Color.BLACK));
                    canvas.drawCircle(at.x, at.y, (radius instanceof Number ? ((Number) radius).floatValue() : 5f) * density, paint);
                } else if (layer instanceof SymbolLayer) {
                    Object icon = layer.valueFor("icon-image", feature);
                    Bitmap image = icon == null ? null : style.getImage(icon.toString());
                    if (image != null) {
                        canvas.drawBitmap(image, at.x - image.getWidth() / 2f, at.y - image.getHeight() / 2f, null);
                    }
                    Object text = layer.valueFor("text-field", feature);
                    if (text != null) {
                        Object size = layer.valueFor("text-size", feature);
                        paint.setColor(color(layer.valueFor("text-color", feature), Color.BLACK));
                        paint.setTextSize((size instanceof Number ? ((Number) size).floatValue() : 16f) * density);
                        paint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(text.toString(), at.x, at.y + paint.getTextSize() / 3f, paint);
                    }
                }
            }
        }
    }

    /**
     * Colour strings go through Color.parseColor, so rgb(...) and rgba(...) strings, which Mapbox
     * styles accept, fall back to the default colour here.
     */
    private static int color(Object value, int fallback) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Color.parseColor((String) value);
            } catch (IllegalArgumentException e) {
                return fallback;
            }
        }
        return fallback;
    }
}

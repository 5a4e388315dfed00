package crypto.app.location.gui

import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * Both callbacks ignore their input. Use this where a w is required but no reaction is needed.
 */
class NoOpCallback : MapboxMap.CancelableCallback {
    override fun b(height: Int) {
    }

    override fun a() {
    }
}

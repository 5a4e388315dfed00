/*
 * A Mapbox camera tracking listener that ignores both tracking-changed and tracking-dismissed
 * events.
 */
package crypto.app.location.gui

import com.mapbox.mapboxsdk.location.OnCameraTrackingChangedListener

class NoOpCallback : OnCameraTrackingChangedListener {
    override fun onCameraTrackingChanged(height: Int) {
    }

    override fun onCameraTrackingDismissed() {
    }
}

/*
 * Ends screen sharing on the given CameraStreamController when the virtual display stops. Resume
 * and pause only pass through to the base class.
 */
package app.conference;

import android.hardware.display.VirtualDisplay;

public final class VirtualDisplayCallback extends VirtualDisplay.Callback {

    public final CameraStreamController call;

    @Override
    public void onResumed() {
        super.onResumed();
    }

    @Override
    public void onPaused() {
        super.onPaused();
    }
    @Override
    public void onStopped() {
        super.onStopped();
        // The flag is checked first, so stopScreenSharing runs only while sharing is still
        // flagged.
        if (call.screenSharing) {
            call.stopScreenSharing();
        }
    }

    public VirtualDisplayCallback(CameraStreamController call) {
        super();
        this.call = call;
    }
}

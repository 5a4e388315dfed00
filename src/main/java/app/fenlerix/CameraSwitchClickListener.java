/*
 * Switches the broadcast between two device cameras on click. It picks the other camera index,
 * records it on the encoder, and asks the encoder's handler to stop and restart the camera only
 * when a camera is open. With no broadcaster, or only one camera on the device, the click does
 * nothing.
 */
package app.fenlerix;

import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import crypto.app.fenlerix.FenleRixBroadcastActivity;

import app.fenlerix.broadcast.encode.CameraEncoder;

public class CameraSwitchClickListener implements View.OnClickListener {

    public final FenleRixBroadcastActivity activity;

    public CameraSwitchClickListener(FenleRixBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without a broadcaster there is no camera encoder to switch.
        if (activity.broadcaster == null) {
            return;
        }
        CameraEncoder cameraEncoder = activity.broadcaster.camera;
        // Toggles between 0 and 1: from index 0 it asks for 1, and from any other index it asks
        // for 0.
        int wantCamera = (cameraEncoder.cameraIndex == 0) ? 1 : 0;

        if (Camera.getNumberOfCameras() == 1) {
            Log.w("CameraEncoder", "Ignoring requestCamera: only one device camera available.");
            return;
        }

        // The request is recorded even when no camera is open, while the handler messages below go
        // out only if a camera is open and the index really changes.
        cameraEncoder.requestedCameraIndex = wantCamera;
        if (null != cameraEncoder.camera && wantCamera != cameraEncoder.cameraIndex) {
            // Message 5 stops the current camera, message 4 starts the requested one
            cameraEncoder.handler.sendMessage(cameraEncoder.handler.obtainMessage(5));
            cameraEncoder.handler.sendMessage(cameraEncoder.handler.obtainMessage(4));
        }
    }
}

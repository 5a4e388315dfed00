/*
 * Keeps the preview and capture use cases in step with screen rotation: when the display the page
 * recorded changes, both get that display's current rotation. Added and removed displays are
 * ignored.
 */
package app.camera.preview;

import android.annotation.SuppressLint;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;

public final class DisplayRotationListener implements DisplayManager.DisplayListener {
    public final CameraCapturePage owner;
    public final View previewView;

    public DisplayRotationListener(CameraCapturePage cameraCapturePage, View view) {
        this.owner = cameraCapturePage;
        this.previewView = view;
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public void onDisplayChanged(int displayId) {
        // Changes on other displays are skipped; displayId is set by CameraBindRunnable.
        if (displayId == this.owner.displayId) {
            Preview preview = this.owner.imageCapture;
            int rotation = 0;
            if (preview != null) {
                Display display = this.previewView.getDisplay();
                // Falls back to rotation 0 when the view has lost its display.
                preview.setTargetRotation(display != null ? display.getRotation() : 0);
            }
            // Read from cameraSelector, which holds the ImageCapture.
            ImageCapture capture = this.owner.cameraSelector;
            if (capture != null) {
                Display display2 = this.previewView.getDisplay();
                if (display2 != null) {
                    rotation = display2.getRotation();
                }
                capture.setTargetRotation(rotation);
            }
        }
    }
}

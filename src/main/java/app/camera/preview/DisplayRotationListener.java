package app.camera.preview;

import android.annotation.SuppressLint;
import android.hardware.display.DisplayManager;
import android.util.Rational;
import android.view.Display;
import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.utils.CameraOrientationUtil;
import androidx.camera.core.internal.utils.ImageUtil;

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
        // Changes to other displays are ignored. displayId is set by CameraBindRunnable.
        if (displayId == this.owner.displayId) {
            Preview preview = this.owner.imageCapture;
            int rotation = 0;
            if (preview != null) {
                Display display = this.previewView.getDisplay();
                // A detached preview view has no display, so rotation 0 is used.
                if (preview.w(display != null ? display.getRotation() : 0)) {
                    preview.A();
                }
            }
            ImageCapture capture = this.owner.cameraSelector;
            if (capture != null) {
                Display display2 = this.previewView.getDisplay();
                if (display2 != null) {
                    rotation = display2.getRotation();
                }
                // The previous value is read before w may update it, because the delta below needs
                // it.
                int previousRotation = capture.h();
                // The ratio is adjusted only when w reports a change and a ratio was set.
                if (capture.w(rotation) && capture.s != null) {
                    int previousDegrees = CameraOrientationUtil.surfaceRotationToDegrees(previousRotation);
                    // The delta is the absolute difference of the old and new values after
                    // c1.b.a.u.
                    int degreesDelta = Math.abs(CameraOrientationUtil.surfaceRotationToDegrees(rotation) - previousDegrees);
                    Rational rational = capture.s;
                    capture.s = ImageUtil.getRotatedAspectRatio(degreesDelta, rational);
                }
            }
        }
    }
}

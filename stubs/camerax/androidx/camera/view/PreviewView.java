// Stand-in for CameraX (androidx.camera, not served at any version here; a camera is a device).
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;
import androidx.camera.core.StandInCameraFrames;

/** Shows what the camera sees: each surface request of a Preview puts the camera picture on screen. */
public class PreviewView extends FrameLayout {
    private final ImageView frameView;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return request -> {
            request.willNotProvideSurface();
            frameView.post(() -> frameView.setImageBitmap(StandInCameraFrames.frame()));
        };
    }
}

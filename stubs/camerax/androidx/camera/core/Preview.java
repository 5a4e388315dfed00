// Stand-in for CameraX (androidx.camera, not served at any version here; a camera is a device).
package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import java.util.concurrent.Executor;

/** Shows the camera picture: while running, its SurfaceProvider is asked for a surface to draw in. */
public final class Preview extends UseCase {
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;

    private final Size resolution;
    private SurfaceProvider surfaceProvider;
    private Executor providerExecutor;
    private SurfaceRequest request;

    private Preview(Builder builder) {
        super(builder.targetRotation);
        // Without a target resolution, the size is fixed at 640x360 for 16:9 and 640x480
        // otherwise, and a resolution set together with an aspect ratio simply wins. CameraX picks
        // from the sizes the camera supports, and its build throws IllegalArgumentException when
        // both are set.
        resolution = builder.resolution != null ? builder.resolution
                : builder.aspectRatio == AspectRatio.RATIO_16_9 ? new Size(640, 360) : new Size(640, 480);
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        setSurfaceProvider(MAIN_THREAD, provider);
    }

    public void setSurfaceProvider(Executor executor, SurfaceProvider provider) {
        synchronized (this) {
            surfaceProvider = provider;
            providerExecutor = executor;
        }
        if (isActive()) {
            onActiveChanged(false);
            onActiveChanged(true);
        }
    }

    @Override
    void onActiveChanged(boolean active) {
        SurfaceRequest newRequest = null;
        SurfaceRequest oldRequest;
        SurfaceProvider provider;
        Executor executor;
        synchronized (this) {
            oldRequest = request;
            provider = surfaceProvider;
            executor = providerExecutor;
            if (active && provider != null) {
                newRequest = new SurfaceRequest(resolution);
            }
            request = newRequest;
        }
        if (oldRequest != null) {
            oldRequest.release();
        }
        if (newRequest != null) {
            SurfaceRequest sent = newRequest;
            executor.execute(() -> provider.onSurfaceRequested(sent));
        }
    }

    public static final class Builder {
        private Size resolution;
        private int aspectRatio = AspectRatio.RATIO_4_3;
        private int targetRotation;

        public Builder setTargetResolution(Size resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public Preview build() {
            return new Preview(this);
        }
    }
}

// Stand-in for CameraX (androidx.camera, not served at any version here; a camera is a device).
package androidx.camera.core;

import java.util.concurrent.Executor;

/** Takes a picture (one JPEG plane) from the bound, running camera. */
public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_CAPTURE_FAILED = 2;
    public static final int ERROR_CAMERA_CLOSED = 3;
    public static final int ERROR_INVALID_CAMERA = 4;

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    private ImageCapture(Builder builder) {
        super(builder.targetRotation);
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        if (boundCamera() == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null)));
        } else if (!isActive()) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_CAMERA_CLOSED, "Camera is closed.", null)));
        } else {
            ImageProxy image = StandInCameraFrames.jpegImage(null);
            executor.execute(() -> callback.onCaptureSuccess(image));
        }
    }

    @Override
    void onActiveChanged(boolean active) {
    }

    public static final class Builder {
        private int targetRotation;

        /**
         * The capture mode, and the aspect ratio below, are ignored in this stub, unlike CameraX,
         * which applies both when it takes the picture.
         */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(this);
        }
    }
}

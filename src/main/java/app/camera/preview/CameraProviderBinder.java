package app.camera.preview;

import android.util.Rational;
import android.util.Size;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageInputConfig;
import androidx.camera.core.CameraSelector;
import c1.d.b.v2;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.internal.IoConfig;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.util.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import timber.log.Timber;

public final class CameraProviderBinder implements Runnable {
    public final CameraCapturePage owner;

    public CameraProviderBinder(CameraCapturePage cameraCapturePage, ListenableFuture cameraProviderFuture, int targetWidth, int targetHeight, CameraSelector cameraSelector) {
        this.owner = cameraCapturePage;
        this.cameraProviderFuture = cameraProviderFuture;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.cameraSelector = cameraSelector;
    }

    @Override
    public final void run() {
        try {
            // This runs as the future's completion listener, so get() returns the finished
            // provider.
            this.owner.cameraProvider = (ProcessCameraProvider) this.cameraProviderFuture.get();
            this.owner.imageCapture = new Preview.Builder().g(this.targetWidth).h(this.targetHeight).e();
            MutableOptionsBundle options = MutableOptionsBundle.create();
            ImageCapture.Builder builder = new ImageCapture.Builder(options);
            Config.OptionPriority priority = Config.OptionPriority.OPTIONAL;
            options.C(ImageCaptureConfig.t, priority, 0);
            builder.a.C(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, priority, this.targetWidth);
            builder.a.C(ImageOutputConfig.OPTION_TARGET_ROTATION, priority, this.targetHeight);
            // Resolution and aspect ratio are mutually exclusive; setting both fails before the
            // use case is built.
            if (builder.a.d(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, null) != null && builder.a.d(ImageOutputConfig.OPTION_TARGET_RESOLUTION, null) != null) {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
            // An explicit buffer format wins and may not coexist with a capture processor. A
            // processor alone gives 35; otherwise the format is 256.
            Integer bufferFormat = builder.a.d(ImageCaptureConfig.x, null);
            if (bufferFormat != null) {
                Preconditions.checkArgument(builder.a.d(ImageCaptureConfig.w, null) == null, "Cannot set buffer format with CaptureProcessor defined.");
                builder.a.C(ImageInputConfig.OPTION_INPUT_FORMAT, priority, bufferFormat);
            } else if (builder.a.d(ImageCaptureConfig.w, null) != null) {
                builder.a.C(ImageInputConfig.OPTION_INPUT_FORMAT, priority, 35);
            } else {
                builder.a.C(ImageInputConfig.OPTION_INPUT_FORMAT, priority, 256);
            }
            ImageCapture capture = new ImageCapture(builder.d());
            // The aspect ratio is copied into capture.s only when the builder has one.
            Size size = builder.a.d(ImageOutputConfig.OPTION_TARGET_RESOLUTION, null);
            if (size != null) {
                capture.s = new Rational(size.getWidth(), size.getHeight());
            }
            // Outstanding images default to 2 when unset; values below 1 are rejected.
            Preconditions.checkArgument(builder.a.d(ImageCaptureConfig.y, 2).intValue() >= 1, "Maximum outstanding image count must be at least 1");
            Preconditions.checkNotNull(builder.a.d(IoConfig.OPTION_IO_EXECUTOR, CameraXExecutors.ioExecutor()), "The IO executor can't be null");
            Config.Option<Integer> flashModeOption = ImageCaptureConfig.u;
            if (builder.a.b(flashModeOption)) {
                int flashMode = builder.a.a(flashModeOption).intValue();
                // Only flash modes 0, 1 and 2 are accepted; anything else throws.
                if (flashMode != 0 && flashMode != 1 && flashMode != 2) {
                    throw new IllegalArgumentException("The flash mode is not allowed to set: " + flashMode);
                }
            }
            // The capture use case is stored before binding, so it exists even if binding fails.
            this.owner.cameraSelector = capture;
            ProcessCameraProvider provider = this.owner.cameraProvider;
            if (provider != null) {
                provider.c();
            }
            try {
                CameraCapturePage cameraCapturePage = this.owner;
                ProcessCameraProvider boundProvider = cameraCapturePage.cameraProvider;
                // camera stays null when no provider was obtained.
                cameraCapturePage.camera = boundProvider != null ? boundProvider.a(cameraCapturePage.lifecycleOwner, this.cameraSelector, cameraCapturePage.imageCapture, cameraCapturePage.cameraSelector) : null;
                Preview preview = this.owner.imageCapture;
                if (preview != null) {
                    Preview.SurfaceProvider surfaceProvider = this.owner.previewView.getSurfaceProvider();
                    // The surface provider is attached only after binding succeeds.
                    preview.B(v2.s, surfaceProvider);
                }
            } catch (Exception e) {
                // Binding errors are only logged, so the page can be left without a bound camera.
                Object[] objArr = new Object[0];

                Timber.e(e, "Use case binding failed", objArr);
            }
        } catch (Throwable thrown) {
            // Failures from get() or from config validation reach the executor unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from the future without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final ListenableFuture cameraProviderFuture;
    public final CameraSelector cameraSelector;
    public final int targetHeight;
    public final int targetWidth;
}

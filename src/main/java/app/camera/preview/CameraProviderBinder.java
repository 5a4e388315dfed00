/*
 * Finishes camera setup when the provider future completes. It builds a Preview and an
 * ImageCapture with the chosen aspect ratio and rotation, clears earlier bindings, binds both to
 * the page's lifecycle and then connects the preview to the view's surface. Results land in fields
 * of CameraCapturePage, where imageCapture holds the Preview and cameraSelector holds the
 * ImageCapture, and the click and rotation listeners read them from there.
 */
package app.camera.preview;


import androidx.camera.core.ImageCapture;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import com.google.common.util.concurrent.ListenableFuture;
import timber.log.Timber;

public final class CameraProviderBinder implements Runnable {
    public final CameraCapturePage owner;

    /**
     * targetWidth carries the aspect-ratio index and targetHeight the display rotation, as passed
     * by CameraBindRunnable.
     */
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
            this.owner.cameraProvider = (ProcessCameraProvider) this.cameraProviderFuture.get();
            this.owner.imageCapture = new Preview.Builder().setTargetAspectRatio(this.targetWidth).setTargetRotation(this.targetHeight).build();
            // Capture mode 0 is CameraX's maximize-quality mode.
            ImageCapture capture = new ImageCapture.Builder().setCaptureMode(0).setTargetAspectRatio(this.targetWidth).setTargetRotation(this.targetHeight).build();
            this.owner.cameraSelector = capture;
            ProcessCameraProvider provider = this.owner.cameraProvider;
            if (provider != null) {
                // Drops all earlier bindings so that this bind starts from an empty set.
                provider.unbindAll();
            }
            try {
                CameraCapturePage cameraCapturePage = this.owner;
                ProcessCameraProvider boundProvider = cameraCapturePage.cameraProvider;
                cameraCapturePage.camera = boundProvider != null ? boundProvider.bindToLifecycle(cameraCapturePage.lifecycleOwner, this.cameraSelector, cameraCapturePage.imageCapture, cameraCapturePage.cameraSelector) : null;
                Preview preview = this.owner.imageCapture;
                if (preview != null) {
                    Preview.SurfaceProvider surfaceProvider = this.owner.previewView.getSurfaceProvider();
                    preview.setSurfaceProvider(surfaceProvider);
                }
            } catch (Exception e) {
                Object[] objArr = new Object[0];

                // A binding failure is only logged; the preview's surface provider is then not
                // attached.
                Timber.e(e, "Use case binding failed", objArr);
            }
        } catch (Throwable thrown) {
            // Failures from the future itself propagate unchanged on the main thread.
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

/*
 * Binds the QR scanner fragment's camera once the CameraX provider future is ready. It builds a
 * Preview and an ImageAnalysis with the same aspect ratio and rotation, puts a QrAnalyzer over the
 * fragment's decoder on the fragment's executor, and binds both to the fragment's lifecycle. The
 * results go back into the fragment's preview, imageAnalysis and camera fields, so those fields
 * hold the new values only after run returns. The fragment's cameraExecutor and zxingDecoder must
 * be set before run is called.
 */
package app.contacts.add;

import androidx.camera.view.PreviewView;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.CameraSelector;

import crypto.app.legacy.contacts.add.QrXScannerFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import com.google.common.util.concurrent.ListenableFuture;
import timber.log.Timber;

public final class CameraBindRunnable implements Runnable {
    public final QrXScannerFragment fragment;
    public final int targetRotation;
    public final int targetAspectRatio;
    public final CameraSelector cameraSelector;
    public final ListenableFuture cameraProviderFuture;

    public CameraBindRunnable(QrXScannerFragment fragment, ListenableFuture cameraProviderFuture, int targetAspectRatio, int targetRotation, CameraSelector cameraSelector) {
        this.fragment = fragment;
        this.cameraProviderFuture = cameraProviderFuture;
        this.targetAspectRatio = targetAspectRatio;
        this.targetRotation = targetRotation;
        this.cameraSelector = cameraSelector;
    }

    @Override
    public final void run() {
        try {
            // get blocks until the future completes; if the future failed, its exception leaves
            // run through the outer catch.
            Object obj = this.cameraProviderFuture.get();
            Intrinsics.checkNotNullExpressionValue(obj, "cameraProviderFuture.get()");
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) obj;
            Preview.Builder builder = new Preview.Builder();
            builder.setTargetAspectRatio(this.targetAspectRatio);
            builder.setTargetRotation(this.targetRotation);
            // This is stored on the fragment first because bindToLifecycle below reads the preview
            // back from that field.
            this.fragment.preview = builder.build();
            ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
            analysisBuilder.setTargetAspectRatio(this.targetAspectRatio);
            analysisBuilder.setTargetRotation(this.targetRotation);
            ImageAnalysis imageAnalysis = analysisBuilder.build();
            ExecutorService cameraExecutor = this.fragment.cameraExecutor;
            // An unset executor or decoder throws UninitializedPropertyAccessException outside the
            // inner try, so it is not logged but propagates to the caller; the throw null after it
            // is never reached.
            if (cameraExecutor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraExecutor");
                throw null;
            }
            ScannerFramer decoder = this.fragment.zxingDecoder;
            if (decoder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("zxingDecoder");
                throw null;
            }
            QrXScannerFragment.QrAnalyzer analyzer = new QrXScannerFragment.QrAnalyzer(decoder);
            // Install the analyzer and its executor on the use case under its locks
            imageAnalysis.setAnalyzer(cameraExecutor, analyzer);
            this.fragment.imageAnalysis = imageAnalysis;
            // Releases whatever the provider had bound before, so a repeated run starts from an
            // empty binding.
            cameraProvider.unbindAll();
            try {
                QrXScannerFragment target = this.fragment;
                target.camera = cameraProvider.bindToLifecycle(target, this.cameraSelector, target.preview, target.imageAnalysis);
                Preview preview = this.fragment.preview;
                if (preview == null) {
                    return;
                }
                PreviewView viewFinder = this.fragment.viewFinder;
                if (viewFinder != null) {
                    // The surface provider is attached only after binding succeeds; if the preview
                    // field is null, run returns without attaching it.
                    preview.setSurfaceProvider(viewFinder.getSurfaceProvider());
                    return;
                }
                // This throw lands in the catch below, so an unset viewFinder is logged as a
                // camera error and run returns normally.
                Intrinsics.throwUninitializedPropertyAccessException("viewFinder");
            } catch (Exception exception) {
                Object[] args = new Object[0];
                Timber.e(exception, "Can not initialize camera", args);
                return;
            }
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the future without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

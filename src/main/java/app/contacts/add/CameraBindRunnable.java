package app.contacts.add;

import androidx.camera.view.PreviewView;

import c1.d.b.b2;
import c1.d.b.c2;
import c1.d.b.g3.a1;
import c1.d.b.g3.l1_2;
import c1.d.b.g3.r0_2;
import c1.d.b.o;
import c1.d.b.r1;
import c1.d.b.v2;

import crypto.app.legacy.contacts.add.QrXScannerFragment;

import j1.s.b.k;

import java.util.concurrent.ExecutorService;

/**
 * Once the camera provider is available, builds the preview and image-analysis objects, stores
 * them on the fragment and binds them.
 */
public final class CameraBindRunnable implements Runnable {
    public final QrXScannerFragment fragment;
    public final int targetRotation;
    public final int targetAspectRatio;
    public final r1 cameraSelector;
    public final d1.j.b.a.a.a cameraProviderFuture;

    public CameraBindRunnable(QrXScannerFragment fragment, d1.j.b.a.a.a cameraProviderFuture, int targetAspectRatio, int targetRotation, r1 cameraSelector) {
        this.fragment = fragment;
        this.cameraProviderFuture = cameraProviderFuture;
        this.targetAspectRatio = targetAspectRatio;
        this.targetRotation = targetRotation;
        this.cameraSelector = cameraSelector;
    }

    @Override
    public final void run() {
        try {
            // Blocks until the provider future finishes. Any checked exception it throws reaches
            // the outer catch and is rethrown unwrapped.
            Object obj = this.cameraProviderFuture.get();
            k.f(obj, "cameraProviderFuture.get()");
            c1.d.c.c cameraProvider = (c1.d.c.c) obj;
            v2.b builder = new v2.b();
            // The preview and the analysis config use the same target aspect ratio and rotation.
            builder.g(this.targetAspectRatio);
            builder.h(this.targetRotation);
            this.fragment.preview = builder.e();
            l1_2 options = l1_2.A();
            b2.c analysisBuilder = new b2.c(options);
            r0_2.a aspectRatioOption = a1.b;
            Integer aspectRatio = this.targetAspectRatio;
            r0_2.c priority = r0_2.c.OPTIONAL;
            // These options are written at OPTIONAL priority.
            options.C(aspectRatioOption, priority, aspectRatio);
            analysisBuilder.a.C(a1.c, priority, this.targetRotation);
            // A config holding both an aspect ratio and a target resolution is rejected. Only the
            // aspect ratio is set here.
            if (analysisBuilder.a.d(aspectRatioOption, null) != null && analysisBuilder.a.d(a1.d, null) != null) {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
            b2 imageAnalysis = new b2(analysisBuilder.d());
            ExecutorService cameraExecutor = this.fragment.cameraExecutor;
            // The fragment's cameraExecutor and zxingDecoder must both be set before this runs; if
            // either is missing, this throws.
            if (cameraExecutor == null) {
                k.m("cameraExecutor");
                throw null;
            }
            ScannerFramer decoder = this.fragment.zxingDecoder;
            if (decoder == null) {
                k.m("zxingDecoder");
                throw null;
            }
            QrXScannerFragment.QrAnalyzer analyzer = new QrXScannerFragment.QrAnalyzer(decoder);
            // Install the analyzer and its executor on the use case under its locks
            synchronized (imageAnalysis.m) {
                imageAnalysis.l.e();
                c2 analyzerHolder = imageAnalysis.l;
                o listener = new o(imageAnalysis, analyzer);
                synchronized (analyzerHolder.d) {
                    analyzerHolder.a_4 = listener;
                    analyzerHolder.c = cameraExecutor;
                }
                // This one-time call runs only when no analyzer was installed before.
                if (imageAnalysis.n == null) {
                    imageAnalysis.l();
                }
                imageAnalysis.n = analyzer;
            }
            // Stored on the fragment before binding, because the bind call reads imageAnalysis
            // back from the fragment.
            this.fragment.imageAnalysis = imageAnalysis;
            cameraProvider.c();
            try {
                QrXScannerFragment target = this.fragment;
                target.camera = cameraProvider.a(target, this.cameraSelector, target.preview, target.imageAnalysis);
                v2 preview = this.fragment.preview;
                // Without a preview there is nothing to attach the view finder to, so the method
                // ends here.
                if (preview == null) {
                    return;
                }
                PreviewView viewFinder = this.fragment.viewFinder;
                if (viewFinder != null) {
                    // Connects the preview to the view finder's surface provider.
                    preview.B(v2.s, viewFinder.getSurfaceProvider());
                    return;
                }
                k.m("viewFinder");
            } catch (Exception exception) {
                Object[] args = new Object[0];
                p1.a.a.d.c(exception, "Can not initialize camera", args);
                return;
            }
            // Reached only when viewFinder is null and the call above returned.
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the future without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, this cast does nothing at runtime. It lets a checked Throwable leave
        // a method that declares no checked exceptions.
        throw (T) thrown;
    }
}

package app.camera.preview;

import android.util.Rational;
import android.util.Size;

import c1.d.b.f2;
import c1.d.b.g3.a1;
import c1.d.b.g3.l1_2;
import c1.d.b.g3.r0_2;
import c1.d.b.g3.v0;
import c1.d.b.g3.y0;
import c1.d.b.r1;
import c1.d.b.v2;

public final class CameraProviderBinder implements Runnable {
    public final CameraCapturePage owner;

    public CameraProviderBinder(CameraCapturePage cameraCapturePage, d1.j.b.a.a.a cameraProviderFuture, int targetWidth, int targetHeight, r1 cameraSelector) {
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
            this.owner.cameraProvider = (c1.d.c.c) this.cameraProviderFuture.get();
            this.owner.imageCapture = new v2.b().g(this.targetWidth).h(this.targetHeight).e();
            l1_2 options = l1_2.A();
            f2.c builder = new f2.c(options);
            r0_2.c priority = r0_2.c.OPTIONAL;
            options.C(v0.t, priority, 0);
            builder.a.C(a1.b, priority, this.targetWidth);
            builder.a.C(a1.c, priority, this.targetHeight);
            // Resolution and aspect ratio are mutually exclusive; setting both fails before the
            // use case is built.
            if (builder.a.d(a1.b, null) != null && builder.a.d(a1.d, null) != null) {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
            // An explicit buffer format wins and may not coexist with a capture processor. A
            // processor alone gives 35; otherwise the format is 256.
            Integer bufferFormat = builder.a.d(v0.x, null);
            if (bufferFormat != null) {
                c1.j.b.e.g(builder.a.d(v0.w, null) == null, "Cannot set buffer format with CaptureProcessor defined.");
                builder.a.C(y0.a, priority, bufferFormat);
            } else if (builder.a.d(v0.w, null) != null) {
                builder.a.C(y0.a, priority, 35);
            } else {
                builder.a.C(y0.a, priority, 256);
            }
            f2 capture = new f2(builder.d());
            // The aspect ratio is copied into capture.s only when the builder has one.
            Size size = builder.a.d(a1.d, null);
            if (size != null) {
                capture.s = new Rational(size.getWidth(), size.getHeight());
            }
            // Outstanding images default to 2 when unset; values below 1 are rejected.
            c1.j.b.e.g(builder.a.d(v0.y, 2).intValue() >= 1, "Maximum outstanding image count must be at least 1");
            c1.j.b.e.i(builder.a.d(c1.d.b.h3.e.n, c1.b.a.n()), "The IO executor can't be null");
            r0_2.a<Integer> flashModeOption = v0.u;
            if (builder.a.b(flashModeOption)) {
                int flashMode = builder.a.a(flashModeOption).intValue();
                // Only flash modes 0, 1 and 2 are accepted; anything else throws.
                if (flashMode != 0 && flashMode != 1 && flashMode != 2) {
                    throw new IllegalArgumentException(d1.c.a.a.a.n("The flash mode is not allowed to set: ", flashMode));
                }
            }
            // The capture use case is stored before binding, so it exists even if binding fails.
            this.owner.cameraSelector = capture;
            c1.d.c.c provider = this.owner.cameraProvider;
            if (provider != null) {
                provider.c();
            }
            try {
                CameraCapturePage cameraCapturePage = this.owner;
                c1.d.c.c boundProvider = cameraCapturePage.cameraProvider;
                // camera stays null when no provider was obtained.
                cameraCapturePage.camera = boundProvider != null ? boundProvider.a(cameraCapturePage.lifecycleOwner, this.cameraSelector, cameraCapturePage.imageCapture, cameraCapturePage.cameraSelector) : null;
                v2 preview = this.owner.imageCapture;
                if (preview != null) {
                    v2.d surfaceProvider = this.owner.previewView.getSurfaceProvider();
                    // The surface provider is attached only after binding succeeds.
                    preview.B(v2.s, surfaceProvider);
                }
            } catch (Exception e) {
                // Binding errors are only logged, so the page can be left without a bound camera.
                Object[] objArr = new Object[0];

                p1.a.a.d.c(e, "Use case binding failed", objArr);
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

    public final d1.j.b.a.a.a cameraProviderFuture;
    public final r1 cameraSelector;
    public final int targetHeight;
    public final int targetWidth;
}

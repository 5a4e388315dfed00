package app.camera.preview;

import android.util.DisplayMetrics;
import android.view.Display;

import c1.d.b.g3.e1_2;
import c1.d.b.p1_2;
import c1.d.b.r1;

import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

import j1.s.b.k;

public final class CameraBindRunnable implements Runnable {
    public final CameraCapturePage owner;

    public CameraBindRunnable(CameraCapturePage cameraCapturePage) {
        this.owner = cameraCapturePage;
    }

    @Override
    public final void run() {
        Display display = this.owner.previewView.getDisplay();
        k.f(display, "previewView.display");
        this.owner.displayId = display.getDisplayId();
        CameraCapturePage cameraCapturePage = this.owner;
        int i = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        cameraCapturePage.previewView.getDisplay().getRealMetrics(displayMetrics);
        // Long side over short side keeps the ratio independent of orientation. For example,
        // 2340x1080 gives 2.17, which is nearer 1.78 than 1.33, so i becomes 1.
        int max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        double aspectRatio = ((double) max) / ((double) min);
        // Pick whichever of 4:3 (0) and 16:9 (1) is closer to the screen's ratio
        if (Math.abs(aspectRatio - 1.3333333333333333d) > Math.abs(aspectRatio - 1.7777777777777777d)) {
            i = 1;
        }
        Display display2 = cameraCapturePage.previewView.getDisplay();
        k.f(display2, "previewView.display");
        int rotation = display2.getRotation();
        LinkedHashSet<p1_2> linkedHashSet = new LinkedHashSet<>();
        // Only cameras matching the page's lensFacing are eligible.
        linkedHashSet.add(new e1_2(cameraCapturePage.screen.lensFacing));
        r1 selector = new r1(linkedHashSet);
        k.f(selector, "CameraSelector.Builder()\u2026\n                .build()");
        d1.j.b.a.a.a<c1.d.c.c> cameraProviderFuture = c1.d.c.c.b(cameraCapturePage.context);
        k.f(cameraProviderFuture, "ProcessCameraProvider.getInstance(context)");
        // The ratio choice and the display rotation are passed in this order, into the parameters
        // named targetWidth and targetHeight.
        CameraProviderBinder cameraProviderBinder = new CameraProviderBinder(cameraCapturePage, cameraProviderFuture, i, rotation, selector);
        Executor executor = c1.j.c.a.c(cameraCapturePage.context);
        ((c1.d.b.g3.e2.k.e) cameraProviderFuture).f.b(cameraProviderBinder, executor);
    }
}

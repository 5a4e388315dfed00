/*
 * Prepares camera binding for CameraCapturePage and needs the preview view to be on a display,
 * since a null display fails the check. It stores the display id, picks an aspect ratio from the
 * screen's real size, reads the current rotation and builds a selector for the screen's lens
 * facing. It then requests the ProcessCameraProvider and queues a CameraProviderBinder on the main
 * thread, which binds the use cases when the provider is ready.
 */
package app.camera.preview;

import android.util.DisplayMetrics;
import android.view.Display;

import androidx.camera.core.CameraSelector;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import com.google.common.util.concurrent.ListenableFuture;

public final class CameraBindRunnable implements Runnable {
    public final CameraCapturePage owner;

    public CameraBindRunnable(CameraCapturePage cameraCapturePage) {
        this.owner = cameraCapturePage;
    }

    @Override
    public final void run() {
        Display display = this.owner.previewView.getDisplay();
        Intrinsics.checkNotNullExpressionValue(display, "previewView.display");
        // Stored so DisplayRotationListener can ignore changes on other displays.
        this.owner.displayId = display.getDisplayId();
        CameraCapturePage cameraCapturePage = this.owner;
        int i = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        cameraCapturePage.previewView.getDisplay().getRealMetrics(displayMetrics);
        int max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Long side over short side, so the ratio is at least 1 in either orientation.
        double aspectRatio = ((double) max) / ((double) min);
        // Pick whichever of 4:3 (0) and 16:9 (1) is closer to the screen's ratio
        if (Math.abs(aspectRatio - 1.3333333333333333d) > Math.abs(aspectRatio - 1.7777777777777777d)) {
            // For example, 2400x1080 gives 2.22, which is 0.44 from 16:9 and 0.89 from 4:3, so i
            // becomes 1.
            i = 1;
        }
        Display display2 = cameraCapturePage.previewView.getDisplay();
        Intrinsics.checkNotNullExpressionValue(display2, "previewView.display");
        int rotation = display2.getRotation();
        CameraSelector selector = new CameraSelector.Builder().requireLensFacing(cameraCapturePage.screen.lensFacing).build();
        Intrinsics.checkNotNullExpressionValue(selector, "CameraSelector.Builder()\u2026\n                .build()");
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(cameraCapturePage.context);
        Intrinsics.checkNotNullExpressionValue(cameraProviderFuture, "ProcessCameraProvider.getInstance(context)");
        CameraProviderBinder cameraProviderBinder = new CameraProviderBinder(cameraCapturePage, cameraProviderFuture, i, rotation, selector);
        Executor executor = ContextCompat.getMainExecutor(cameraCapturePage.context);
        // The binder runs on the main thread once the provider future completes, not here.
        cameraProviderFuture.addListener(cameraProviderBinder, executor);
    }
}

/*
 * Shutter click handler: it first sends RetryCapture to the view model, then asks the ImageCapture
 * stored in the page's cameraSelector field for one in-memory picture on the camera executor. A
 * successful frame goes to the view model together with the display rotation and the lens facing;
 * a failure is logged and turned into Discard.
 */
package app.camera.preview;

import android.view.Display;
import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import kotlin.jvm.internal.Intrinsics;

import app.camera.CameraViewModel;
import timber.log.Timber;

public final class CaptureOnClickListener implements View.OnClickListener {
    public final CameraCapturePage owner;
    public final View rootView;

    public CaptureOnClickListener(CameraCapturePage cameraCapturePage, View view) {
        this.owner = cameraCapturePage;
        this.rootView = view;
    }

    @Override
    public final void onClick(View view) {
        this.owner.viewModel.onEvent(CameraViewModel.CameraEvent.RetryCapture.INSTANCE);
        ImageCapture imageCapture = this.owner.cameraSelector;
        // Until CameraProviderBinder has stored an ImageCapture, a click only sends RetryCapture.
        if (imageCapture != null) {
            imageCapture.takePicture(this.owner.cameraExecutor, new ImageCapture.OnImageCapturedCallback() {
                @Override
                public void onCaptureSuccess(ImageProxy image) {
                    Intrinsics.checkNotNullParameter(image, "image");
                    CaptureOnClickListener listener = CaptureOnClickListener.this;
                    Display display = listener.rootView.getDisplay();
                    // Without a display there is no rotation to report, so the frame is closed
                    // here to release its buffer and no event is sent.
                    if (display == null) {
                        image.close();
                        return;
                    }
                    listener.owner.viewModel.onEvent(new CameraViewModel.CameraEvent.ImageCaptured(image, display.getRotation(), listener.owner.screen.lensFacing));
                }

                @Override
                public void onError(ImageCaptureException exception) {
                    Intrinsics.checkNotNullParameter(exception, "exception");
                    Timber.e((Throwable) exception);
                    CaptureOnClickListener.this.owner.viewModel.onEvent(CameraViewModel.CameraEvent.Discard.INSTANCE);
                }
            });
        }
    }
}

package app.camera.preview;

import android.view.View;

import c1.d.b.f2;
import c1.d.b.l2;
import c1.d.b.n2;

import j1.s.b.k;

import app.camera.CameraViewModel;

public final class CaptureOnClickListener implements View.OnClickListener {
    public final CameraCapturePage owner;
    public final View rootView;

    public CaptureOnClickListener(CameraCapturePage cameraCapturePage, View view) {
        this.owner = cameraCapturePage;
        this.rootView = view;
    }

    @Override
    public final void onClick(View view) {
        // The retry event is sent before capturing, even when no capture use case is bound yet.
        this.owner.viewModel.onEvent(CameraViewModel.CameraEvent.RetryCapture.INSTANCE);
        f2 imageCapture = this.owner.cameraSelector;
        // A click before binding completes sends only the retry event.
        if (imageCapture != null) {
            imageCapture.F(this.owner.cameraExecutor, new f2.i() {
                @Override
                public void a(n2 image) {
                    k.g(image, "image");
                    CaptureOnClickListener listener = CaptureOnClickListener.this;
                    // Rotation is read when the image arrives on cameraExecutor, not at click
                    // time.
                    listener.owner.viewModel.onEvent(new CameraViewModel.CameraEvent.ImageCaptured(image, listener.rootView.getDisplay().getRotation(), listener.owner.screen.lensFacing));
                }

                @Override
                public void b(l2 exception) {
                    k.g(exception, "exception");
                    // Capture failures are logged and the pending capture is discarded.
                    p1.a.a.d.b((Throwable) exception);
                    CaptureOnClickListener.this.owner.viewModel.onEvent(CameraViewModel.CameraEvent.Discard.INSTANCE);
                }
            });
        }
    }
}

package app.camera;

import j1.m;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import jpegkit.Jpeg;

import app.settings.CoroutineUtils;
import app.coroutines.g0;

@j1.p.l.a.e(c = "crypto.app.camera.CameraViewModel$createAndRotateJpg$2", f = "CameraViewModel.kt", l = {}, m = "invokeSuspend")
public final class JpegRotateTask extends h implements p {
    public final byte[] jpegData;

    public final int lensFacing;

    public final int flipDirection;
    public final int rotation;
    public g0 scope;

    @Override
    public final Object p(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Jpeg jpeg = new Jpeg(this.jpegData);
        // Flips apply only when lensFacing is 0. flipDirection 1 flips vertically, 2 horizontally,
        // and any other value skips the flip.
        if (this.lensFacing == 0) {
            int i = this.flipDirection;
            if (i == 1) {
                // Every native call holds the shared Jpeg.g monitor, so these calls are serialized
                // across tasks.
                synchronized (Jpeg.g) {
                    jpeg.jniFlipVertical(jpeg.f);
                }
            } else if (i == 2) {
                synchronized (Jpeg.g) {
                    jpeg.jniFlipHorizontal(jpeg.f);
                }
            }
        }
        // Rotation runs after any flip, so the flip acts on the unrotated image.
        synchronized (Jpeg.g) {
            jpeg.jniRotate(jpeg.f, this.rotation);
        }
        return new CameraViewModel.CapturedData(jpeg);
    }

    public JpegRotateTask(byte[] jpegData, int lensFacing, int flipDirection, int rotation, j1.p.d completion) {
        super(2, completion);
        this.jpegData = jpegData;
        this.lensFacing = lensFacing;
        this.flipDirection = flipDirection;
        this.rotation = rotation;
    }

    @Override
    public final j1.p.d<m> b(Object value, j1.p.d<?> completion) {
        k.g(completion, "completion");
        // Each invocation gets a fresh task with its own scope and completion.
        JpegRotateTask jpegRotateTask = new JpegRotateTask(this.jpegData, this.lensFacing, this.flipDirection, this.rotation, completion);
        jpegRotateTask.scope = (g0) value;
        return (j1.p.d<m>) (j1.p.d) jpegRotateTask;
    }

    @Override
    public final Object l(Object value, Object continuation) {
        return ((JpegRotateTask) (Object) b(value, (j1.p.d) continuation)).p(m.a);
    }
}

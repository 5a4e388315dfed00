/*
 * Coroutine body that turns raw JPEG bytes into a CapturedData: for lens facing 0 it first mirrors
 * the image as the flip direction asks, then rotates it by the given amount. create copies the
 * four inputs into a fresh instance bound to the new continuation and scope, and invoke runs that
 * copy's invokeSuspend straight away, so all the image work happens in one pass without
 * suspending.
 */
package app.camera;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import jpegkit.Jpeg;

import app.settings.CoroutineUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "crypto.app.camera.CameraViewModel$createAndRotateJpg$2", f = "CameraViewModel.kt", l = {}, m = "invokeSuspend")
public final class JpegRotateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte[] jpegData;

    public final int lensFacing;

    public final int flipDirection;
    public final int rotation;
    public CoroutineScope scope;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine resumed with a failure, before any image work starts.
        CoroutineUtils.throwOnFailure(result);
        Jpeg jpeg = new Jpeg(this.jpegData);
        // Mirroring applies only when lensFacing is 0; flipDirection 1 flips vertically, 2 flips
        // horizontally, and any other value leaves the image unflipped.
        if (this.lensFacing == 0) {
            int i = this.flipDirection;
            if (i == 1) {
                // Every call is synchronized on the Jpeg, so calls on one image are serialized.
                jpeg.flipVertical();
            } else if (i == 2) {
                jpeg.flipHorizontal();
            }
        }
        // Rotation runs after the flip, so the mirror axis is chosen in the unrotated frame.
        jpeg.rotate(this.rotation);
        return new CameraViewModel.CapturedData(jpeg);
    }

    public JpegRotateTask(byte[] jpegData, int lensFacing, int flipDirection, int rotation, Continuation completion) {
        super(2, completion);
        this.jpegData = jpegData;
        this.lensFacing = lensFacing;
        this.flipDirection = flipDirection;
        this.rotation = rotation;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        JpegRotateTask jpegRotateTask = new JpegRotateTask(this.jpegData, this.lensFacing, this.flipDirection, this.rotation, completion);
        jpegRotateTask.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) jpegRotateTask;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((JpegRotateTask) (Object) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}

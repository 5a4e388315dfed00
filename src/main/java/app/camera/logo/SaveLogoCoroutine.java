/*
 * Background block that writes a loaded logo bitmap to the domain's logo file as PNG; LogoTarget
 * starts it on the IO dispatcher. It runs in one step without suspending and lets any failure
 * escape as an exception.
 */
package app.camera.logo;

import android.graphics.Bitmap;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import app.settings.CoroutineUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "crypto.app.legacy.utils.DomainLogo$loadFromNetwork$2$1$onBitmapLoaded$1", f = "DomainLogo.kt", l = {}, m = "invokeSuspend")
public final class SaveLogoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only on instances built by create, from the receiver.
    public CoroutineScope scope;
    public final LogoTarget target;
    public final Bitmap bitmap;

    public SaveLogoCoroutine(LogoTarget logoTarget, Bitmap bitmap, Continuation completion) {
        super(2, completion);
        this.target = logoTarget;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Builds a fresh instance that carries the same target and bitmap, bound to the given
        // continuation.
        SaveLogoCoroutine coroutine = new SaveLogoCoroutine(this.target, this.bitmap, completion);
        coroutine.scope = (CoroutineScope) receiver;
        return (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        try {
            SaveLogoCoroutine coroutine = (SaveLogoCoroutine) create(receiver, (Continuation) completion);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        FileOutputStream fileOutputStream;
        try {
            // The stream truncates an existing file, so each save replaces the previous logo; a
            // directory that cannot be written surfaces as the rethrown FileNotFoundException.
            fileOutputStream = new FileOutputStream(DomainLogo.getLogoFile(this.target.coroutine.domainLogo));
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
        Unit unit;
        try {
            // The quality value of 100 is ignored for PNG, which is lossless, so the saved file
            // keeps the bitmap's pixels exactly.
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            unit = Unit.INSTANCE;
        } catch (Throwable error) {
            // On failure the stream and the error go to closeFinally before the error is rethrown;
            // on success closeFinally receives null instead.
            CoroutineUtils.closeFinally(fileOutputStream, error);
            throw error;
        }
        CoroutineUtils.closeFinally(fileOutputStream, null);
        return unit;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package app.camera.logo;

import android.graphics.Bitmap;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import app.settings.CoroutineUtils;
import app.coroutines.g0;

/**
 * Writes one bitmap to the domain's logo file. FileOutputStream truncates, so any earlier copy is
 * replaced.
 */
@j1.p.l.a.e(c = "crypto.app.legacy.utils.DomainLogo$loadFromNetwork$2$1$onBitmapLoaded$1", f = "DomainLogo.kt", l = {}, m = "invokeSuspend")
public final class SaveLogoCoroutine extends j1.p.l.a.h implements j1.s.a.p {
    public g0 scope;
    public final LogoTarget target;
    public final Bitmap bitmap;

    public SaveLogoCoroutine(LogoTarget logoTarget, Bitmap bitmap, j1.p.d completion) {
        super(2, completion);
        this.target = logoTarget;
        this.bitmap = bitmap;
    }

    @Override
    public final j1.p.d<j1.m> b(Object receiver, j1.p.d<?> completion) {
        j1.s.b.k.g(completion, "completion");
        SaveLogoCoroutine coroutine = new SaveLogoCoroutine(this.target, this.bitmap, completion);
        coroutine.scope = (g0) receiver;
        return (j1.p.d) coroutine;
    }

    @Override
    public final Object l(Object receiver, Object completion) {
        // Checked exceptions from p, such as FileNotFoundException, propagate unwrapped.
        try {
            SaveLogoCoroutine coroutine = (SaveLogoCoroutine) b(receiver, (j1.p.d) completion);
            j1.m unit = j1.m.a;
            coroutine.p(unit);
            return unit;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public final Object p(Object result) throws FileNotFoundException {
        CoroutineUtils.throwOnFailure(result);
        FileOutputStream fileOutputStream = new FileOutputStream(DomainLogo.getLogoFile(this.target.coroutine.domainLogo));
        j1.m unit;
        try {
            // PNG is lossless, so the quality value 100 is ignored. The format matches the .png
            // file name.
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            unit = j1.m.a;
        } catch (Throwable error) {
            // On error the stream is closed with the error attached, then the error is rethrown.
            // On success it is closed with null.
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

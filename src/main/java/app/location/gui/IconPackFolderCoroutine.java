package app.location.gui;

import android.app.Activity;

import app.settings.CoroutineUtils;

import crypto.app.location.gui.LocationFragment;

import j1.s.b.k;

import java.io.File;

import app.coroutines.g0;

/* compiled from: LocationFragment.kt */
@j1.p.l.a.e(c = "crypto.app.location.gui.LocationFragment$getIconPackFolder$2", f = "LocationFragment.kt", l = {}, m = "invokeSuspend")
public final class IconPackFolderCoroutine extends j1.p.l.a.h implements j1.s.a.p {
    public g0 scope;
    public final LocationFragment fragment;

    public IconPackFolderCoroutine(LocationFragment locationFragment, j1.p.d continuation) {
        super(2, continuation);
        this.fragment = locationFragment;
    }

    @Override
    public final j1.p.d<j1.m> b(Object obj, j1.p.d<?> completion) {
        k.g(completion, "completion");
        IconPackFolderCoroutine iconPackFolderCoroutine = new IconPackFolderCoroutine(this.fragment, completion);
        iconPackFolderCoroutine.scope = (g0) obj;
        return (j1.p.d<j1.m>) (j1.p.d) iconPackFolderCoroutine;
    }

    // Each call builds a fresh instance and runs it at once. The body has no suspension point.
    @Override
    public final Object l(Object obj, Object completion) {
        j1.p.d continuation = (j1.p.d) completion;
        k.g(continuation, "completion");
        IconPackFolderCoroutine iconPackFolderCoroutine = new IconPackFolderCoroutine(this.fragment, continuation);
        iconPackFolderCoroutine.scope = (g0) obj;
        return iconPackFolderCoroutine.p(j1.m.a);
    }

    // Returns the "iconpack" folder under the app's external files directory and creates it if
    // absent. With no activity attached the parent is null, so the File becomes a bare relative
    // "iconpack" path.
    @Override
    public final Object p(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Activity activity = this.fragment.D();
        File file = new File(activity != null ? activity.getExternalFilesDir(null) : null, "iconpack");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}

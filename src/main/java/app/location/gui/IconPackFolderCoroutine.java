/*
 * Resolves the folder that holds icon packs, a directory named iconpack under the activity's
 * app-specific external files directory, and creates it when it is absent. create and invoke each
 * build a fresh copy bound to the given scope. invoke then runs invokeSuspend at once, and because
 * the body has no suspension point, the File comes back as the direct result.
 */
package app.location.gui;

import android.app.Activity;

import app.settings.CoroutineUtils;

import crypto.app.location.gui.LocationFragment;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* compiled from: LocationFragment.kt */
@DebugMetadata(c = "crypto.app.location.gui.LocationFragment$getIconPackFolder$2", f = "LocationFragment.kt", l = {}, m = "invokeSuspend")
public final class IconPackFolderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final LocationFragment fragment;

    public IconPackFolderCoroutine(LocationFragment locationFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = locationFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        IconPackFolderCoroutine iconPackFolderCoroutine = new IconPackFolderCoroutine(this.fragment, completion);
        iconPackFolderCoroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) iconPackFolderCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        IconPackFolderCoroutine iconPackFolderCoroutine = new IconPackFolderCoroutine(this.fragment, continuation);
        iconPackFolderCoroutine.scope = (CoroutineScope) obj;
        return iconPackFolderCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is handed to throwOnFailure before any file work.
        CoroutineUtils.throwOnFailure(result);
        Activity activity = this.fragment.getActivity();
        // With no attached activity, or when getExternalFilesDir returns null, the parent is null
        // and java.io.File treats iconpack as a path relative to the process's working directory.
        File file = new File(activity != null ? activity.getExternalFilesDir(null) : null, "iconpack");
        if (!file.exists()) {
            // The same File is returned whether or not mkdirs created the folder.
            file.mkdirs();
        }
        return file;
    }
}

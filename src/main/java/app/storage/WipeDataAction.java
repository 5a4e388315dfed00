/*
 * Coroutine body that erases the IOCipher-backed storage. It deletes the container returned for
 * true, then the one returned for false, and then calls IOCipherStorage.wipeFiles with true. The
 * storage object is passed in and kept, and create copies it into each new instance, so every
 * launched copy wipes the same storage. invoke and invokeSuspend perform the same steps, and
 * deleteVaultFolder runs them directly without launching a coroutine.
 */
package app.storage;

import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "crypto.app.legacy.storage.IOCipherStorageUseCase$wipeData$2", f = "IOCipherStorageUseCase.kt", l = {}, m = "invokeSuspend")
public final class WipeDataAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    // Target storage; it is final, and every instance that create makes from this one shares it.
    public final IOCipherStorage storage;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation dVar = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(dVar, "completion");
        IOCipherStorage iOCipherStorage = this.storage;
        dVar.getContext();
        CoroutineScope g0Var = (CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        // Both containers are deleted before wipeFiles runs; the boolean picks which container is
        // resolved, and deleteContainer receives true each time.
        String absolutePath = iOCipherStorage.getStorageContainer(iOCipherStorage.context, true).getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getStorageContainer(context, true).absolutePath");
        iOCipherStorage.deleteContainer(absolutePath, true);
        String absolutePath2 = iOCipherStorage.getStorageContainer(iOCipherStorage.context, false).getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath2, "getStorageContainer(context, false).absolutePath");
        iOCipherStorage.deleteContainer(absolutePath2, true);
        IOCipherStorage.wipeFiles(iOCipherStorage, true);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before anything is deleted.
        CoroutineUtils.throwOnFailure(obj);
        IOCipherStorage iOCipherStorage = this.storage;
        String absolutePath = iOCipherStorage.getStorageContainer(iOCipherStorage.context, true).getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getStorageContainer(context, true).absolutePath");
        iOCipherStorage.deleteContainer(absolutePath, true);
        IOCipherStorage iOCipherStorage2 = this.storage;
        String absolutePath2 = iOCipherStorage2.getStorageContainer(iOCipherStorage2.context, false).getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath2, "getStorageContainer(context, false).absolutePath");
        iOCipherStorage2.deleteContainer(absolutePath2, true);
        IOCipherStorage.wipeFiles(this.storage, true);
        return Unit.INSTANCE;
    }

    // Leaves the completion null, which suits deleteVaultFolder because that path never launches
    // or suspends.
    public WipeDataAction(IOCipherStorage iOCipherStorage) {
        this(iOCipherStorage, null);
    }

    /** Runs the wipe on the caller's thread (StorageUseCase.wipe calls it on Dispatchers.IO). */
    public final Object deleteVaultFolder() {
        // Passes Unit as the resume value, so throwOnFailure lets it through and the three
        // deletions run in order.
        return invokeSuspend(Unit.INSTANCE);
    }

    // Arity 2 matches the (scope, completion) pair that invoke receives.
    public WipeDataAction(IOCipherStorage iOCipherStorage, Continuation dVar) {
        super(2, dVar);
        this.storage = iOCipherStorage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        Intrinsics.checkNotNullParameter(dVar, "completion");
        WipeDataAction wipeDataAction = new WipeDataAction(this.storage, dVar);
        wipeDataAction.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) wipeDataAction;
    }
}

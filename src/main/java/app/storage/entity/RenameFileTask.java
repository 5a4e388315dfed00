/*
 * Runs one database rename as a suspend lambda: it calls the storage DAO's updateMessage with a
 * folder id, the old name and the new name, then finishes with Unit. A caller builds it with the
 * three values and a completion. create copies those values into a fresh instance bound to the
 * given continuation and scope, and invokeSuspend does the work on resume. invoke repeats the same
 * DAO call directly instead of going through create and invokeSuspend.
 */
package app.storage.entity;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$rename$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class RenameFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final String folderId;
    public final String oldName;
    public final String newName;

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.getContext();
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        ServiceProvider.getCryptoDaoB().updateMessage(folderId, oldName, newName);
        return unit;
    }

    // Arity 2 matches the Function2 shape of scope plus continuation; the three strings stay fixed
    // for this instance and for every copy that create makes.
    public RenameFileTask(String folderId, String oldName, String newName, Continuation completion) {
        super(2, completion);
        this.folderId = folderId;
        this.oldName = oldName;
        this.newName = newName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        RenameFileTask task = new RenameFileTask(folderId, oldName, newName, completion);
        task.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value goes to CoroutineUtils.throwOnFailure before the DAO is touched, so if
        // that call throws, updateMessage never runs.
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getCryptoDaoB().updateMessage(folderId, oldName, newName);
        return Unit.INSTANCE;
    }
}

/*
 * Updates a file's state by calling the DAO's updateFileSize with the file id, the new state and
 * the current epoch from TimeSync, then returns the int that call gives back, boxed as an Integer.
 * create copies the id and state into a new instance bound to the given continuation and scope.
 * invokeSuspend makes the call on resume, and invoke makes the same call directly.
 */
package app.storage.entity;

import app.auth.session.TimeSync;
import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$updateState$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateStateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final String fileId;
    public final int state;

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.getContext();
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        int updated = ServiceProvider.getCryptoDaoB().updateFileSize(fileId, state, TimeSync.currentEpoch());
        return new Integer(updated);
    }

    public UpdateStateTask(String fileId, int state, Continuation completion) {
        super(2, completion);
        this.fileId = fileId;
        this.state = state;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        UpdateStateTask task = new UpdateStateTask(fileId, state, completion);
        task.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // TimeSync.currentEpoch is read when this line runs, not when the task is built, so a task
        // that resumes late stamps the later time.
        int updated = ServiceProvider.getCryptoDaoB().updateFileSize(fileId, state, TimeSync.currentEpoch());
        return new Integer(updated);
    }
}

/*
 * Looks up a file's status by id through StorageDao.getFileStatus and turns the nullable Integer
 * into a plain int, substituting 4 when the DAO returns null. StorageRepository.getFileStatus runs
 * it on the IO dispatcher. create and invoke copy the captured file id into a fresh instance per
 * run.
 */
package app.storage.entity;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$getFileStatus$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class GetFileStatusContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Integer>, Object> {
    public final String fileId;
    public CoroutineScope scope;

    public GetFileStatusContinuation(String fileId, Continuation completion) {
        super(2, completion);
        this.fileId = fileId;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        GetFileStatusContinuation getFileStatusContinuation = new GetFileStatusContinuation(this.fileId, completion);
        getFileStatusContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) getFileStatusContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Integer> completion) {
        GetFileStatusContinuation getFileStatusContinuation = new GetFileStatusContinuation(this.fileId, completion);
        getFileStatusContinuation.scope = coroutineScope;
        return getFileStatusContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int status;
        CoroutineUtils.throwOnFailure(obj);
        // getFileStatus is declared to return a boxed Integer, which can be null.
        Integer fileStatus = ServiceProvider.getCryptoDaoB().getFileStatus(this.fileId);
        // A null status is replaced by 4, so callers always receive a number: a stored 1 comes
        // back as 1, and no value comes back as 4.
        if (fileStatus != null) {
            status = fileStatus.intValue();
        } else {
            status = 4;
        }
        // The status is boxed again because invokeSuspend returns Object.
        return new Integer(status);
    }
}

/*
 * Counts the storage rows for the captured upload id by calling StorageDao.countByUploadId, and
 * returns the count boxed as an Integer. StorageRepository.countUploadId runs it on the IO
 * dispatcher through CoroutineUtils.runInContext, and create and invoke copy the upload id into a
 * fresh instance for each run.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$countUploadId$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class CountUploadIdContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Integer>, Object> {
    public final String uploadId;
    public CoroutineScope scope;

    // Arity 2 fits the Function2 shape; completion is the continuation that receives the Integer
    // result.
    public CountUploadIdContinuation(String uploadId, Continuation completion) {
        super(2, completion);
        this.uploadId = uploadId;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        CountUploadIdContinuation countUploadIdContinuation = new CountUploadIdContinuation(this.uploadId, completion);
        countUploadIdContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) countUploadIdContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Integer> completion) {
        // invoke runs the body straight away on a fresh copy bound to coroutineScope, passing Unit
        // as the resume value.
        CountUploadIdContinuation countUploadIdContinuation = new CountUploadIdContinuation(this.uploadId, completion);
        countUploadIdContinuation.scope = coroutineScope;
        return countUploadIdContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // The count is boxed because invokeSuspend returns Object; the DAO's int is returned
        // unchanged.
        return new Integer(ServiceProvider.getCryptoDaoB().countByUploadId(this.uploadId));
    }
}

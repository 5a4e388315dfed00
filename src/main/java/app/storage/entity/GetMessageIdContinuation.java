/*
 * Resolves an upload id to its message id by calling StorageDao.getMessageId and returning the
 * DAO's String as is, so a null from the DAO reaches the caller unchanged.
 * StorageRepository.getMessageId runs it on the IO dispatcher. create and invoke copy the captured
 * upload id into a fresh instance per run.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$getMessageId$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class GetMessageIdContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    public final String uploadId;
    public CoroutineScope scope;

    // Arity 2 matches Function2 of scope plus continuation; completion is the continuation that
    // receives the String result.
    public GetMessageIdContinuation(String uploadId, Continuation completion) {
        super(2, completion);
        this.uploadId = uploadId;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        GetMessageIdContinuation getMessageIdContinuation = new GetMessageIdContinuation(this.uploadId, completion);
        getMessageIdContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) getMessageIdContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super String> completion) {
        GetMessageIdContinuation getMessageIdContinuation = new GetMessageIdContinuation(this.uploadId, completion);
        getMessageIdContinuation.scope = coroutineScope;
        return getMessageIdContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // No default is applied here, unlike the status lookup, which maps null to 4.
        return ServiceProvider.getCryptoDaoB().getMessageId(this.uploadId);
    }
}

/*
 * Removes storage data through StorageDao.deleteAll when run. It captures no arguments, so create
 * and invoke only attach a fresh scope and completion. StorageRepository.deleteAll runs it on the
 * IO dispatcher, and the result is Unit.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$deleteAll$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteAllContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope scope;

    // There is no captured state; the only per-run values are completion and, once create has run,
    // scope.
    public DeleteAllContinuation(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        DeleteAllContinuation deleteAllContinuation = new DeleteAllContinuation(completion);
        deleteAllContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) deleteAllContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        DeleteAllContinuation deleteAllContinuation = new DeleteAllContinuation(completion);
        deleteAllContinuation.scope = coroutineScope;
        return deleteAllContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // The delete runs synchronously inside the body, and any exception from the DAO propagates
        // out of invokeSuspend.
        ServiceProvider.getCryptoDaoB().deleteAll();
        return Unit.INSTANCE;
    }
}

/*
 * Fetches all storage rows of one chat by calling StorageDao.findByChatId with the captured chat
 * id, and returns the list unchanged. StorageRepository.getStorageDataByChatId runs it on the IO
 * dispatcher. create and invoke each build a new instance that holds the same chat id plus the
 * run's scope and completion.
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

import java.util.List;

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$getStorageDataByChatId$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class GetStorageDataByChatIdContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<? extends StorageEntity>>, Object> {
    public final String chatId;
    public CoroutineScope scope;

    // Arity 2 matches Function2 of scope plus continuation; completion is the continuation that
    // receives the List result.
    public GetStorageDataByChatIdContinuation(String chatId, Continuation completion) {
        super(2, completion);
        this.chatId = chatId;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        GetStorageDataByChatIdContinuation getStorageDataByChatIdContinuation = new GetStorageDataByChatIdContinuation(this.chatId, completion);
        getStorageDataByChatIdContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) getStorageDataByChatIdContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super List<? extends StorageEntity>> completion) {
        // invoke skips create's cast and calls invokeSuspend directly, with Unit as the resume
        // value.
        GetStorageDataByChatIdContinuation getStorageDataByChatIdContinuation = new GetStorageDataByChatIdContinuation(this.chatId, completion);
        getStorageDataByChatIdContinuation.scope = coroutineScope;
        return getStorageDataByChatIdContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // Unlike the attachment and media lookups, no query filter applies here; the list is
        // passed through exactly as the DAO returns it.
        return ServiceProvider.getCryptoDaoB().findByChatId(this.chatId);
    }
}

/*
 * Fetches the single StorageEntity stored for a chat and message pair through
 * StorageDao.getStorageDataByMessageId. StorageRepository.getStorageDataByMessageId runs it on the
 * IO dispatcher. Each create or invoke call copies both ids into a fresh instance with its own
 * scope and completion.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$getStorageDataByMessageId$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class GetStorageDataByMessageIdContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super StorageEntity>, Object> {
    public final String chatId;
    public final String messageId;
    public CoroutineScope scope;

    // Ids arrive as (chatId, messageId) and go to the DAO in that order. Both are Strings, so a
    // swap would compile without error.
    public GetStorageDataByMessageIdContinuation(String chatId, String messageId, Continuation completion) {
        super(2, completion);
        this.chatId = chatId;
        this.messageId = messageId;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        GetStorageDataByMessageIdContinuation getStorageDataByMessageIdContinuation = new GetStorageDataByMessageIdContinuation(this.chatId, this.messageId, completion);
        getStorageDataByMessageIdContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) getStorageDataByMessageIdContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super StorageEntity> completion) {
        GetStorageDataByMessageIdContinuation getStorageDataByMessageIdContinuation = new GetStorageDataByMessageIdContinuation(this.chatId, this.messageId, completion);
        getStorageDataByMessageIdContinuation.scope = coroutineScope;
        return getStorageDataByMessageIdContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // The DAO's entity is returned unchanged, so if the DAO returns null, null reaches the
        // caller.
        return ServiceProvider.getCryptoDaoB().getStorageDataByMessageId(this.chatId, this.messageId);
    }
}

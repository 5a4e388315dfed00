/*
 * Deletes the storage data for one chat and message pair by passing the captured chatId and
 * messageId to StorageDao.deleteMessage. StorageRepository.deleteMessage builds the template
 * instance and runs it on the IO dispatcher. create and invoke copy both ids into a new instance
 * bound to the run's scope and completion.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$delete$4", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteMessageContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String chatId;
    public final String messageId;
    public CoroutineScope scope;

    // Arguments come as (chatId, messageId), the same order deleteMessage takes. Both are Strings,
    // so swapping them would still compile and target a different pair.
    public DeleteMessageContinuation(String chatId, String messageId, Continuation completion) {
        super(2, completion);
        this.chatId = chatId;
        this.messageId = messageId;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        DeleteMessageContinuation deleteMessageContinuation = new DeleteMessageContinuation(this.chatId, this.messageId, completion);
        deleteMessageContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) deleteMessageContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        DeleteMessageContinuation deleteMessageContinuation = new DeleteMessageContinuation(this.chatId, this.messageId, completion);
        deleteMessageContinuation.scope = coroutineScope;
        return deleteMessageContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // Returns Unit whatever the DAO did; deleteMessage returns void, so whether anything
        // matched is not reported.
        ServiceProvider.getCryptoDaoB().deleteMessage(this.chatId, this.messageId);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that passes an int expiration value for one chat to the DAO's setPinned method
 * and returns Unit. chatId and expiration are captured at construction and copied by create, which
 * also records the scope, and by invoke, which runs the copy's body at once with Unit as the
 * resume value. The body completes without suspending.
 */
package app.chat.db;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.chat.ChatRepository$updateExpiration$2", f = "ChatRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateExpirationTask extends SuspendLambda implements Function2<Object, Object, Object> {
    
    public CoroutineScope scope;
    // Taken as given: zero and negative values are not filtered here and reach setPinned
    // unchanged.
    public final int expiration;
    public final String chatId;
    
    public UpdateExpirationTask(String str, int expiration, Continuation continuation) {
        super(2, continuation);
        this.chatId = str;
        this.expiration = expiration;
    }
    
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return new UpdateExpirationTask(this.chatId, this.expiration, continuation).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        UpdateExpirationTask updateExpirationTask = new UpdateExpirationTask(this.chatId, this.expiration, continuation);
        updateExpirationTask.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) updateExpirationTask;
    }
    
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // The DAO is looked up through ServiceProvider on every run rather than held by the task,
        // so each run uses whatever getInviteDao returns at that moment.
        ServiceProvider.getInviteDao().setPinned(chatId, expiration);
        return Unit.INSTANCE;
    }
    
}

/*
 * Coroutine body that inserts one ChatDbKeyEntity through the DAO returned by
 * ServiceProvider.getInviteDao() and returns Unit. create and invoke both make a new instance that
 * carries the same entity reference and a new completion. Only create stores the scope, and invoke
 * runs the body at once with Unit as the resume value.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.chat.ChatRepository$saveDbChatKey$2", f = "ChatRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveDbChatKeyTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final ChatDbKeyEntity entity;

    public SaveDbChatKeyTask(ChatDbKeyEntity entity, Continuation continuation) {
        super(2, continuation);
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return new SaveDbChatKeyTask(this.entity, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        SaveDbChatKeyTask saveDbChatKeyTask = new SaveDbChatKeyTask(this.entity, continuation);
        saveDbChatKeyTask.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) saveDbChatKeyTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // The entity is passed on exactly as given. How an existing row with the same key is
        // handled is up to ChatDao.insert, and any exception it throws propagates out of
        // invokeSuspend.
        ServiceProvider.getInviteDao().insert(this.entity);
        return Unit.INSTANCE;
    }

}

/*
 * Wraps one call to ChatDao.deleteAll in a Kotlin suspend lambda that takes a CoroutineScope
 * receiver and returns Unit. create builds a fresh instance for each run and stores the scope on
 * it. invokeSuspend passes the resumed result to CoroutineUtils.throwOnFailure before deleting.
 * invoke does the same delete directly on the current instance without going through create.
 */
package app.chat.db;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "crypto.app.legacy.database.room.chat.ChatRepository$deleteAll$2", f = "ChatRepository.kt", l = {}, m = "invokeSuspend")
public final class ChatDeleteAllCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Receiver scope stored by create; the delete never reads it.
    public kotlinx.coroutines.CoroutineScope scope;
    
    @java.lang.Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(java.lang.Object value, kotlin.coroutines.Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // A new instance per create keeps each run's scope off the instance that create was called
        // on.
        ChatDeleteAllCoroutine coroutine = new ChatDeleteAllCoroutine(completion);
        coroutine.scope = (kotlinx.coroutines.CoroutineScope) value;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) coroutine;
    }
    
    @java.lang.Override
    public final java.lang.Object invoke(java.lang.Object value, java.lang.Object continuation) {
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.getContext();
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) value;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Here the value checked is Unit itself, not a resumed result.
        CoroutineUtils.throwOnFailure(unit);
        ServiceProvider.chatDao().deleteAll();
        return unit;
    }
    
    @java.lang.Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.chatDao().deleteAll();
        return kotlin.Unit.INSTANCE;
    }
    
    // The arity 2 given to SuspendLambda matches the Function2 shape: receiver scope plus
    // continuation.
    public ChatDeleteAllCoroutine(kotlin.coroutines.Continuation completion) {
        super(2, completion);
    }
}

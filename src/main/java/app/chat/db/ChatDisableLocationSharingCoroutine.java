/*
 * Runs ChatDao.disableAllLocationSharing as a suspend lambda with a CoroutineScope receiver and a
 * Unit result. The call is made for every chat at once, so no chat id is captured. create makes a
 * new instance holding the scope. invokeSuspend first hands the resumed result to
 * CoroutineUtils.throwOnFailure. invoke makes the same call directly and also returns Unit.
 */
package app.chat.db;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "crypto.app.legacy.database.room.chat.ChatRepository$disableLocationSharing$2", f = "ChatRepository.kt", l = {}, m = "invokeSuspend")
public final class ChatDisableLocationSharingCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Scope set by create; the body never uses it.
    public kotlinx.coroutines.CoroutineScope scope;
    
    @java.lang.Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(java.lang.Object value, kotlin.coroutines.Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // No id is captured, so only the completion is passed to the new instance.
        ChatDisableLocationSharingCoroutine coroutine = new ChatDisableLocationSharingCoroutine(completion);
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
        // throwOnFailure is given Unit here, not a resumed value.
        CoroutineUtils.throwOnFailure(unit);
        ServiceProvider.chatDao().disableAllLocationSharing();
        return unit;
    }
    
    @java.lang.Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        // The DAO call runs only after throwOnFailure returns normally.
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.chatDao().disableAllLocationSharing();
        return kotlin.Unit.INSTANCE;
    }
    
    // The arity 2 matches the scope-plus-continuation Function2 shape.
    public ChatDisableLocationSharingCoroutine(kotlin.coroutines.Continuation completion) {
        super(2, completion);
    }
}

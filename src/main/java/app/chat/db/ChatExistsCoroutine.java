/*
 * Answers whether a chat exists, as a suspend lambda that returns a boxed Boolean. It loads the
 * chat for the captured id through ChatDao.getChat and reports true exactly when the result is
 * non-null, so no row means false. create copies the id into a new instance with the scope. invoke
 * and invokeSuspend do the same lookup.
 */
package app.chat.db;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "crypto.app.legacy.database.room.chat.ChatRepository$chatExists$2", f = "ChatRepository.kt", l = {}, m = "invokeSuspend")
public final class ChatExistsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public kotlinx.coroutines.CoroutineScope scope;
    // Id looked up on every run; copied into each instance made by create.
    public final java.lang.String $chatId;
    
    @java.lang.Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(java.lang.Object value, kotlin.coroutines.Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Passing the id keeps the copy querying the same chat.
        ChatExistsCoroutine coroutine = new ChatExistsCoroutine($chatId, completion);
        coroutine.scope = (kotlinx.coroutines.CoroutineScope) value;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) coroutine;
    }
    
    @java.lang.Override
    public final java.lang.Object invoke(java.lang.Object value, java.lang.Object continuation) {
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        java.lang.String chatId = this.$chatId;
        completion.getContext();
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) value;
        CoroutineUtils.throwOnFailure(kotlin.Unit.INSTANCE);
        // The boolean is autoboxed to Boolean to fit the Object return type.
        return ServiceProvider.chatDao().getChat(chatId) != null;
    }
    
    @java.lang.Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        // The lookup runs only after throwOnFailure returns normally.
        CoroutineUtils.throwOnFailure(result);
        return ServiceProvider.chatDao().getChat($chatId) != null;
    }
    
    // The arity 2 given to SuspendLambda matches Function2: scope plus continuation.
    public ChatExistsCoroutine(java.lang.String chatId, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$chatId = chatId;
    }
}

/*
 * Deletes one chat as a suspend lambda: it removes the chat's messages through
 * ChatDao.deleteMessages and then the chat through ChatDao.deleteChat, both for the id captured at
 * construction. create copies that id into a new instance along with the scope. invoke and
 * invokeSuspend make the same two calls in the same order and return Unit.
 */
package app.chat.db;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "crypto.app.legacy.database.room.chat.ChatRepository$delete$2", f = "ChatRepository.kt", l = {}, m = "invokeSuspend")
public final class ChatDeleteCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public kotlinx.coroutines.CoroutineScope scope;
    // Chat id captured when the lambda is built; final, so every instance made by create deletes
    // the same chat.
    public final java.lang.String $chatId;
    
    @java.lang.Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(java.lang.Object value, kotlin.coroutines.Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The id is passed on so the new instance targets the same chat.
        ChatDeleteCoroutine coroutine = new ChatDeleteCoroutine($chatId, completion);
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
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        // Messages go first, so the message delete has run before the chat delete in both paths.
        ServiceProvider.chatDao().deleteMessages(chatId);
        ServiceProvider.chatDao().deleteChat(chatId);
        return unit;
    }
    
    @java.lang.Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        // Any failure raised here stops the body before either delete runs.
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.chatDao().deleteMessages($chatId);
        ServiceProvider.chatDao().deleteChat($chatId);
        return kotlin.Unit.INSTANCE;
    }
    
    // The arity 2 tells SuspendLambda this lambda takes a scope and a continuation.
    public ChatDeleteCoroutine(java.lang.String chatId, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$chatId = chatId;
    }
}

/*
 * Coroutine body that marks one chat as LeftConversation through the DAO returned by
 * ServiceProvider.getInviteDao() and returns Unit. create builds a fresh instance for the same
 * chatId, bound to the given completion, and records the scope on it. invoke builds such an
 * instance without setting the scope and runs its body at once with Unit as the resume value. The
 * body has no suspension point, so it finishes in a single pass.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.chat.ChatRepository$leaveChat$2", f = "ChatRepository.kt", l = {}, m = "invokeSuspend")
public final class LeaveChatTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final String chatId;

    // The arity 2 given to super matches the two-argument invoke. chatId is fixed here and copied
    // into every new instance that invoke or create makes.
    public LeaveChatTask(String str, Continuation continuation) {
        super(2, continuation);
        this.chatId = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return new LeaveChatTask(this.chatId, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        LeaveChatTask task = new LeaveChatTask(this.chatId, continuation);
        task.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value goes through CoroutineUtils.throwOnFailure before the DAO is fetched,
        // so anything it throws stops the task before the state is written.
        CoroutineUtils.throwOnFailure(obj);
        ServiceProvider.getInviteDao().updateState(chatId, ChatEntity.ChatState.LeftConversation);
        return Unit.INSTANCE;
    }
    
}

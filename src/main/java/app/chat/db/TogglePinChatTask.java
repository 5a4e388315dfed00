/*
 * Coroutine body that calls clearHistory on the DAO returned by ServiceProvider.getInviteDao() for
 * the stored chatId and returns Unit. The body performs exactly this one DAO call and reads
 * nothing beforehand. create copies chatId into a new instance tied to a completion and keeps the
 * scope. invoke makes a copy and runs it at once with Unit.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.chat.ChatRepository$togglePinChat$2", f = "ChatRepository.kt", l = {}, m = "invokeSuspend")
public final class TogglePinChatTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final String chatId;

    public TogglePinChatTask(String str, Continuation continuation) {
        super(2, continuation);
        this.chatId = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return new TogglePinChatTask(this.chatId, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        TogglePinChatTask task = new TogglePinChatTask(this.chatId, continuation);
        task.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // chatId is not checked here, so a null or unknown id goes straight to clearHistory and
        // that method decides the outcome.
        ServiceProvider.getInviteDao().clearHistory(chatId);
        return Unit.INSTANCE;
    }

}

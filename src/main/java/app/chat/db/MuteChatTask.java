/*
 * chatId and mute are fixed at construction and carried into every copy that create or invoke
 * makes. create also records the scope, while invoke runs the copy's body straight away with Unit
 * as the resume value. The body has no suspension point and returns Unit as soon as the DAO call
 * returns.
 */
package app.chat.db;


import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that maps the mute flag onto a NotificationType and stores it for one chat.
 */
@DebugMetadata(c = "crypto.app.legacy.database.room.chat.ChatRepository$muteChat$2", f = "ChatRepository.kt", l = {}, m = "invokeSuspend")
public final class MuteChatTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final boolean mute;
    public final String chatId;

    public MuteChatTask(String str, boolean mute, Continuation continuation) {
        super(2, continuation);
        this.chatId = str;
        this.mute = mute;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return new MuteChatTask(this.chatId, this.mute, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        MuteChatTask task = new MuteChatTask(this.chatId, this.mute, continuation);
        task.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        // Anything thrown by CoroutineUtils.throwOnFailure on the resume value ends the task
        // before the DAO is fetched, so nothing is written in that case.
        CoroutineUtils.throwOnFailure(obj);
        ChatDao chatDao = ServiceProvider.getInviteDao();
        String str = this.chatId;
        final ChatEntity.NotificationType state;
        // Example: mute = true stores Mute, and mute = false falls to the else branch and stores
        // Normal.
        if (this.mute) {
            state = ChatEntity.NotificationType.Mute;
        } else {
            if (this.mute) {
                throw new NoWhenBranchMatchedException();
            }
            state = ChatEntity.NotificationType.Normal;
        }
        // No read happens first. The chosen state goes straight to setNotificationType, the same call for
        // both directions.
        chatDao.setNotificationType(str, state);
        return Unit.INSTANCE;
    }

}

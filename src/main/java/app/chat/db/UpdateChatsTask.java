/*
 * Coroutine body that hands a whole list of chats to the DAO's updateChats in one call and returns
 * Unit. create and invoke both make new instances that share the same list reference. create also
 * records the scope, and invoke runs the copy's body immediately with Unit as the resume value.
 */
package app.chat.db;

import java.util.List;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.chat.ChatRepository$updateChats$2", f = "ChatRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateChatsTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final List chats;

    public UpdateChatsTask(List list, Continuation continuation) {
        super(2, continuation);
        this.chats = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return new UpdateChatsTask(this.chats, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        UpdateChatsTask updateChatsTask = new UpdateChatsTask(this.chats, continuation);
        updateChatsTask.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) updateChatsTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // The list is passed without copying or checks. An empty list, a null, or any change the
        // caller makes to the list before this runs reaches updateChats as is.
        ServiceProvider.getInviteDao().updateChats(this.chats);
        return Unit.INSTANCE;
    }

}

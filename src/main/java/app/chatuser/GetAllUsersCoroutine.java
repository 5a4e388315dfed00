/*
 * Loads every member of a chat from inside a coroutine and completes with them as Participant
 * objects. The body reads the chat's rows through the member DAO's getChatUsers and wraps each
 * ChatUserEntity in a new Participant, keeping row order. ChatUserRepository.getAllUsers runs it
 * on the IO dispatcher.
 */
package app.chatuser;

import app.core.ServiceProvider;
import app.data.model.Participant;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$getAllUsers$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class GetAllUsersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String chatId;
    public CoroutineScope coroutineScope;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Continuation) obj2).getContext();
        // Runs the body directly on this instance with Unit as the resume value.
        return invokeSuspend(Unit.INSTANCE);
    }

    public GetAllUsersCoroutine(String str, Continuation completion) {
        super(2, completion);
        this.chatId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        GetAllUsersCoroutine coroutine = new GetAllUsersCoroutine(this.chatId, completion);
        coroutine.coroutineScope = (CoroutineScope) obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        List<ChatUserEntity> chatUsers = ServiceProvider.getMemberDao().getChatUsers(this.chatId);
        // The list is pre-sized through CoroutineUtils.sizeOrDefault with 10 as its second
        // argument; a chat with no rows yields an empty list, not null.
        Collection arrayList = new ArrayList(CoroutineUtils.sizeOrDefault(chatUsers, 10));
        for (ChatUserEntity entity : chatUsers) {
            arrayList.add(new Participant(entity));
        }
        return arrayList;
    }
}

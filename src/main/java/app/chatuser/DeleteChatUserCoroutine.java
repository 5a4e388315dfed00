/*
 * Removes members of a chat from inside a coroutine. The body passes the captured chat id to
 * deleteChat, which deletes every row of that chat rather than one contact's row, then completes
 * with Unit.
 */
package app.chatuser;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$deleteChatUser$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteChatUserCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String chatId;
    public CoroutineScope coroutineScope;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Continuation) obj2).getContext();
        return invokeSuspend(Unit.INSTANCE);
    }

    public DeleteChatUserCoroutine(String str, Continuation completion) {
        super(2, completion);
        this.chatId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each run gets its own instance carrying the same chat id and the given completion, plus
        // the scope passed in.
        DeleteChatUserCoroutine coroutine = new DeleteChatUserCoroutine(this.chatId, completion);
        coroutine.coroutineScope = (CoroutineScope) obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // A null chat id is bound as NULL and matches no rows, so nothing is deleted.
        ServiceProvider.getMemberDao().deleteChat(this.chatId);
        return Unit.INSTANCE;
    }
}

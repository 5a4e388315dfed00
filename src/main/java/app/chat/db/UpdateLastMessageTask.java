/*
 * Refreshes the last-message summary stored for one chat and returns the chat read back from the
 * DAO afterwards. With a Message, the summary is its description rendered with the stored Context,
 * together with its mType and mEpoch. With null, the text becomes an empty string, the type
 * becomes -1 and the chat's current unread count is passed. The final getChat call runs only after
 * the update call has returned.
 */
package app.chat.db;

import android.content.Context;

import crypto.app.legacy.data.message.Message;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.chat.ChatRepository$updateLastMessage$2", f = "ChatRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateLastMessageTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final Context context;
    public final String chatId;
    public final Message message;

    public UpdateLastMessageTask(Message message, String str, Context context, Continuation continuation) {
        super(2, continuation);
        this.message = message;
        this.chatId = str;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return new UpdateLastMessageTask(this.message, this.chatId, this.context, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        UpdateLastMessageTask updateLastMessageTask = new UpdateLastMessageTask(this.message, this.chatId, this.context, continuation);
        updateLastMessageTask.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) updateLastMessageTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        if (this.message == null) {
            // In the null branch the unread count is fetched first and handed to
            // updateLastMessage. For example, with 4 unread the call is updateLastMessage(chatId,
            // "", -1, 4).
            int unreadCount = ServiceProvider.getInviteDao().getUnreadCount(this.chatId);
            ServiceProvider.getInviteDao().updateLastMessage(this.chatId, "", -1, unreadCount);
        } else {
            ChatDao chatDao = ServiceProvider.getInviteDao();
            String str = this.chatId;
            String msgText = this.message.getMessageDescription(this.context);
            // checkNotNullExpressionValue throws if getMessageDescription returns null, so a null
            // description stops the task before anything is written.
            Intrinsics.checkNotNullExpressionValue(msgText, "message.getMessageDescription(context)");
            Message message = this.message;
            chatDao.updateLastMessage(str, msgText, message.mType, message.mEpoch);
        }

        // getInviteDao is called again here because chatDao exists only inside the else branch.
        // The object returned by getChat is the task's result in place of Unit.
        return ServiceProvider.getInviteDao().getChat(this.chatId);
    }

}

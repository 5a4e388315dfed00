/*
 * Coroutine body that marks one message as expired in the stored chat history. invokeSuspend
 * dispatches on the chat's type. Single and group chats look up their MessageTable by chat id
 * through the helper's databaseProvider and call expireMessage on it, while ChatRoom2 chats and
 * any other type change nothing. create and invoke rebuild the task with the same helper, chat and
 * message before running it.
 */
package app.service.messages;

import crypto.app.legacy.chat.ChatObject;
import crypto.app.legacy.data.message.Message;

import app.chat.thread2.MessageTable;
import app.settings.CoroutineUtils;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.messages.ServiceMessageHelper$messageExpired$1", f = "ServiceMessageHelper.kt", l = {}, m = "invokeSuspend")
public final class MessageExpiredTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope p$;
    public final ChatObject $chat;
    public final Message $message;
    public final ServiceMessageHelper this$0;

    public MessageExpiredTask(ServiceMessageHelper serviceMessageHelper, ChatObject chatObject, Message message, Continuation completion) {
        super(2, completion);
        this.this$0 = serviceMessageHelper;
        this.$chat = chatObject;
        this.$message = message;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        MessageExpiredTask messageExpiredTask = new MessageExpiredTask(this.this$0, this.$chat, this.$message, completion);
        messageExpiredTask.p$ = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) messageExpiredTask;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MessageExpiredTask) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        ChatObject chat = this.$chat;
        // The message is passed to expireMessage unchanged, together with the database obtained
        // from the table's dbHelper.
        if (chat instanceof ChatObject.SingleChat) {
            MessageTable chatStore = this.this$0.databaseProvider.getChatStore(this.$chat.getChatId());
            Message message = this.$message;
            // The table is locked while expiring, so this write is serialized with other code that
            // synchronizes on the same MessageTable instance.
            synchronized (chatStore) {
                chatStore.expireMessage(chatStore.dbHelper.getDatabase(), message);
                Objects.requireNonNull(chatStore.dbHelper);
            }
        } else if (chat instanceof ChatObject.GroupChat) {
            // Group chats take the same path as single chats, and only the type check differs.
            MessageTable chatStore = this.this$0.databaseProvider.getChatStore(this.$chat.getChatId());
            Message message = this.$message;
            synchronized (chatStore) {
                chatStore.expireMessage(chatStore.dbHelper.getDatabase(), message);
                Objects.requireNonNull(chatStore.dbHelper);
            }
        } else if (chat instanceof ChatObject.ChatRoom2) {
            // no-op for chat rooms
        }
        return Unit.INSTANCE;
    }
}

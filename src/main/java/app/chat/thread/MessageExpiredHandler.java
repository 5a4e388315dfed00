/*
 * Callback run with a message whose expiry has come due. It updates the message's expiry state and
 * asks BiocodedService to process the expiry for the current chat. It works only when the
 * fragment's view model is a ChatViewModel2; with another view model the call returns without
 * effect.
 */
package app.chat.thread;

import android.content.Intent;
import android.os.Bundle;

import crypto.app.legacy.chat.ChatObject;
import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.service.BiocodedService;
import crypto.app.legacy.thread.ThreadFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MessageExpiredHandler extends Lambda implements Function1 {
    public MessageExpiredHandler(ThreadFragment threadFragment) {
        super(1);
        this.fragment = threadFragment;
    }

    @Override
    public Object invoke(Object obj) {
        Message message = (Message) obj;
        Intrinsics.checkNotNullParameter(message, "message");
        ChatViewModel vm = ThreadFragment.getViewModel(fragment);
        ChatViewModel2 chatViewModel2 = vm instanceof ChatViewModel2 ? (ChatViewModel2) vm : null;
        if (chatViewModel2 != null) {
            // checkIfExpired runs even when no chat object is available and no service request
            // follows.
            message.checkIfExpired();
            Bundle bundle = new Bundle();
            ChatObject chatObject = chatViewModel2.chatObject.getValue();
            if (chatObject != null) {
                // The service receives the chat under "chat" and the message under "msgobj".
                bundle.putParcelable("chat", chatObject);
                bundle.putParcelable("msgobj", message);
                Intent msgExpIntent = new Intent("crypto.app.ACTION_MSG_EXPIRED", null, chatViewModel2.context, BiocodedService.class);
                msgExpIntent.putExtras(bundle);
                try {
                    chatViewModel2.context.startService(msgExpIntent);
                } catch (IllegalStateException ignored) {}
            }
        }
        return Unit.INSTANCE;
    }

    public final ThreadFragment fragment;
}

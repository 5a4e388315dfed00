package app.chat.thread;

import android.content.Intent;
import android.os.Bundle;

import crypto.app.legacy.chat.ChatObject;
import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.service.BiocodedService;
import crypto.app.legacy.thread.ThreadFragment;

/**
 * Called with a Message whose expiry should be checked and reported to BiocodedService.
 */
public final class MessageExpiredHandler extends j1.s.b.l implements j1.s.a.l {
    public MessageExpiredHandler(ThreadFragment threadFragment) {
        super(1);
        this.fragment = threadFragment;
    }

    @Override
    public Object n(Object obj) {
        Message message = (Message) obj;
        j1.s.b.k.g(message, "message");
        ChatViewModel vm = ThreadFragment.getViewModel(fragment);
        // Only a ChatViewModel2 carries the chat object and context needed here.
        ChatViewModel2 chatViewModel2 = vm instanceof ChatViewModel2 ? (ChatViewModel2) vm : null;
        if (chatViewModel2 != null) {
            // Checked before bundling, so the parcel holds the message as it is after the check.
            message.checkIfExpired();
            Bundle bundle = new Bundle();
            ChatObject chatObject = chatViewModel2.chatObject.d();
            // Without a loaded chat object no intent is sent.
            if (chatObject != null) {
                bundle.putParcelable("chat", chatObject);
                bundle.putParcelable("msgobj", message);
                Intent msgExpIntent = new Intent("crypto.app.ACTION_MSG_EXPIRED", null, chatViewModel2.context, BiocodedService.class);
                msgExpIntent.putExtras(bundle);
                try {
                    // startService can throw IllegalStateException when the app may not start a
                    // background service. In that case this expiry notice is dropped.
                    chatViewModel2.context.startService(msgExpIntent);
                } catch (IllegalStateException ignored) {}
            }
        }
        return j1.m.a;
    }

    public final ThreadFragment fragment;
}

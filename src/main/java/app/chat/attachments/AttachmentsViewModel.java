package app.chat.attachments;

import android.app.Application;

import app.settings.CoroutineUtils;

import c1.r.c0;

import crypto.app.legacy.data.message.Message;

import java.util.List;

import app.coroutines.q0;

/**
 * A class that holds the list of message in view model fashion.
 */
public final class AttachmentsViewModel extends c1.r.b {
    /**
     * Set by the fragment from its arguments before any load. loadMessages reads chatType to
     * choose a loader.
     */
    public String chatType;
    public String chatId;
    /**
     * Each list posted here makes the fragment rebuild its whole grid.
     */
    public final c0<List<Message>> messages;

    /**
     * Only the exact value "room" selects the room loader. Any other value, including null, uses
     * the chat loader with an explicit dispatcher.
     */
    public final void loadMessages() {
        boolean nonGroupChat = !j1.s.b.k.c(chatType, "room");
        if (nonGroupChat) {
            CoroutineUtils.launchCoroutine(c1.j.b.e.K(this),
                    q0.b_4,
                    null,
                    new LoadChatMessages(this, null, null), 2, null);
        } else
        if (!nonGroupChat) {
            CoroutineUtils.launchCoroutine(c1.j.b.e.K(this),
                    null,
                    null,
                    new LoadRoomMessages(this, null, null), 3, null);
        }
    }

    public AttachmentsViewModel(Application application) {
        super(application);
        j1.s.b.k.f(application.getApplicationContext(), "application.applicationContext");
        messages = new c0<>();
    }
}

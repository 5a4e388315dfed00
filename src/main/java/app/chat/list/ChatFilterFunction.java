/*
 * A zero-argument function that asks the chat repository for the chats matching the list captured
 * at construction. The lookup runs on every invoke, not when the object is built.
 */
package app.chat.list;

import java.util.List;

import app.core.ServiceProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatFilterFunction extends Lambda implements Function0 {
    public final List chats;

    @Override
    public Object invoke() {
        return ServiceProvider.getChatRepository().getChats(this.chats);
    }

    public ChatFilterFunction(List list) {
        super(0);
        this.chats = list;
    }
}

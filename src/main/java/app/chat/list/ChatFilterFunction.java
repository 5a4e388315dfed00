package app.chat.list;

import java.util.List;

import app.core.ServiceProvider;

public final class ChatFilterFunction extends j1.s.b.l implements j1.s.a.a {
    public final List chats;

    /**
     * Queries the repository again on every call, using the list given at construction. Nothing is
     * cached.
     */
    @Override
    public Object d() {
        return ServiceProvider.getChatRepository().getChats(this.chats);
    }

    public ChatFilterFunction(List list) {
        super(0);
        this.chats = list;
    }
}

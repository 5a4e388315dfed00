package app.chat.list;

import androidx.navigation.NavController;

import app.settings.CoroutineUtils;
import app.chat.db.ChatEntity;
import crypto.app.legacy.chat.main.ChatsFragment;

import java.util.Objects;

public final class ChatClickFunction extends j1.s.b.j implements j1.s.a.l<ChatEntity, j1.m> {
    public ChatClickFunction(ChatsFragment chatsFragment) {
        super(1, chatsFragment, ChatsFragment.class, "onChatClick", "onChatClick(Lcrypto/app/legacy/database/room/chat/ChatEntity;)V", 0);
    }

    /**
     * Opening the chat is launched as a coroutine, and this returns at once. The NavController is
     * read now and passed to OpenChatAction even when it is null. A null view model throws.
     */
    @Override
    public j1.m n(ChatEntity chatEntity) {
        ChatEntity chatEntity2 = chatEntity;
        j1.s.b.k.g(chatEntity2, "p1");
        ChatsFragment chatsFragment = (ChatsFragment) this.g_3;
        int i = ChatsFragment.DEFAULT_FLAG;
        ChatsViewModel chatsViewModel = chatsFragment.getChatsViewModel();
        NavController navController = chatsFragment.getNavController();
        Objects.requireNonNull(chatsViewModel);
        j1.s.b.k.g(chatEntity2, "chat");
        CoroutineUtils.launch(c1.j.b.e.K(chatsViewModel), null, null, new OpenChatAction(chatsViewModel, chatEntity2, navController, null), 3, null);
        return j1.m.a;
    }
}

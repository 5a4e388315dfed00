package app.chat.list;

import app.settings.CoroutineUtils;
import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.chat.db.ChatEntity;
import crypto.app.legacy.chat.main.ChatsFragment;

import java.util.ArrayList;
import java.util.Objects;

public final class TogglePinChatFunction extends j1.s.b.j implements j1.s.a.a<j1.m> {
    public TogglePinChatFunction(ChatsFragment chatsFragment) {
        super(0, chatsFragment, ChatsFragment.class, "togglePinChat", "togglePinChat()V", 0);
    }

    /**
     * Toggles the pin on a single selected chat. If pinning is disabled, or zero or several chats
     * are selected, nothing happens and releaseResources is not called.
     */
    @Override
    public j1.m d() {
        ChatsFragment chatsFragment = (ChatsFragment) this.g_3;
        int i = ChatsFragment.DEFAULT_FLAG;
        if (chatsFragment == null) {
            throw null;
        }
        BaseBuildConfig baseBuildConfig = NativeBridge.keyBundle;
        if (baseBuildConfig == null) {
            j1.s.b.k.m("baseBuildConfig");
            throw null;
        } else if (baseBuildConfig.pinEnabled) {
            ChatListAdapter chatListAdapter = chatsFragment.adapter;
            ArrayList<ChatEntity> selectedChats = chatListAdapter != null ? chatListAdapter.getSelectedChats() : null;
            if (selectedChats != null && selectedChats.size() == 1) {
                ChatEntity chatEntity = (ChatEntity) j1.n.f_2.n(selectedChats);
                String str = chatEntity != null ? chatEntity.chatId : null;
                // releaseResources still runs when the chat has no id and no toggle is launched.
                if (str != null) {
                    ChatsViewModel chatsViewModel = chatsFragment.getChatsViewModel();
                    Objects.requireNonNull(chatsViewModel);
                    j1.s.b.k.g(str, "chatId");
                    // The toggle is launched in a coroutine. This method does not wait for it
                    // before releasing resources.
                    CoroutineUtils.launch(c1.j.b.e.K(chatsViewModel), null, null, new TogglePinAction(str, null), 3, null);
                }
                chatsFragment.releaseResources();
            }
            return j1.m.a;
        } else {
            return j1.m.a;
        }
    }
}

package app.chat.list;

import androidx.recyclerview.widget.RecyclerView;

import crypto.app.legacy.chat.main.ChatsFragment;

public final class ChatListScrollListener extends RecyclerView.r {
    public final ChatsFragment fragment;

    /**
     * initialized is true only while the reported value is 0. Any other value stops
     * ChatListDataObserver from calling k0(0).
     */
    @Override
    public void a(RecyclerView recyclerView, int i) {
        j1.s.b.k.g(recyclerView, "recyclerView");
        this.fragment.initialized = i == 0;
    }

    public ChatListScrollListener(ChatsFragment chatsFragment) {
        this.fragment = chatsFragment;
    }
}

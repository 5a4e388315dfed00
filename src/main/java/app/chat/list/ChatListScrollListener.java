package app.chat.list;

import androidx.recyclerview.widget.RecyclerView;

import crypto.app.legacy.chat.main.ChatsFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ChatListScrollListener extends RecyclerView.OnScrollListener {
    public final ChatsFragment fragment;

    /**
     * initialized is true only while the reported value is 0. Any other value stops
     * ChatListDataObserver from calling scrollToPosition(0).
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.fragment.initialized = i == RecyclerView.SCROLL_STATE_IDLE;
    }

    public ChatListScrollListener(ChatsFragment chatsFragment) {
        this.fragment = chatsFragment;
    }
}

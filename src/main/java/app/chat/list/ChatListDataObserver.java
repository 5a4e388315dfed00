/*
 * Keeps the chat list at its top as chats arrive or move. Both callbacks are gated by the
 * fragment's initialized flag, which ChatListScrollListener sets only while scrolling is idle. As
 * a result, a user who is mid-scroll is not jumped back to the top.
 */
package app.chat.list;

import androidx.recyclerview.widget.RecyclerView;

import crypto.app.legacy.chat.main.ChatsFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ChatListDataObserver extends RecyclerView.AdapterDataObserver {
    public final ChatsFragment fragment;

    @Override
    public void onItemRangeInserted(int i, int i2) {
        ChatsFragment chatsFragment = this.fragment;
        // Fires only when a single item is inserted at position 0. A bulk insert, such as 20 rows
        // at position 0, does not scroll.
        if (chatsFragment.initialized && i == 0 && i2 == 1) {
            RecyclerView recyclerView = chatsFragment.recyclerView;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            } else {
                // recyclerView must be assigned before data changes reach this observer, or this
                // throws.
                Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                throw null;
            }
        }
    }

    @Override
    public void onItemRangeMoved(int i, int i2, int i3) {
        ChatsFragment chatsFragment = this.fragment;
        // i2 is the target position, so any move of a chat into position 0 scrolls the list there.
        if (chatsFragment.initialized && i2 == 0) {
            RecyclerView recyclerView = chatsFragment.recyclerView;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                throw null;
            }
        }
    }

    public ChatListDataObserver(ChatsFragment chatsFragment) {
        this.fragment = chatsFragment;
    }
}

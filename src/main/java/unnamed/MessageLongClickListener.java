package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.messages.adapter.ChatAdapter;
import app.chat.messages.viewholder.MessageViewHolder;
import app.chat.thread.ChatViewModel;

/**
 * Long press on a message row (selector 0 the bubble, 1 the whole row). The owner is the
 * ChatAdapter and the item is the row's MessageViewHolder. Outside selection mode the press starts
 * it and opens the selection menu; either way the row's selection is toggled.
 */
public final class MessageLongClickListener implements View.OnLongClickListener {
    public final Object item;
    public final int selector;
    public final Object owner;

    public MessageLongClickListener(int i, Object obj, Object obj2) {
        this.selector = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChatAdapter adapter = (ChatAdapter) this.owner;
        int position = ((MessageViewHolder) this.item).getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || adapter.getMessageAt(position) == null) {
            return false;
        }
        if (!adapter.isSelectionMode) {
            adapter.isSelectionMode = true;
            adapter.viewModel.postAction(ChatViewModel.ChatAction.ShowSelectionMenu.INSTANCE);
        }
        adapter.toggleSelection(position);
        return true;
    }
}

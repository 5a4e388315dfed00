/*
 * A PagingDataAdapter draws each UiModel as a chat row or a separator row, choosing the layout
 * from the item's type. The selection lives in a map keyed by chat id. ChatHolder reads it while
 * binding, and toggle updates it, rebinds every row and reports the new count or the cleared state
 * to the callbacks. DIFF tells the pager which rows are the same chat.
 */
package app.chat.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.db.ChatEntity
import com.biokoda.biocoded.R

/**
 * Rows of the chat list (chats and the pinned/recent separators). A click opens the chat; with
 * [selectionEnabled] a long click starts selection (action mode), and while chats are selected a
 * click toggles them. The share screen passes only the click handler.
 */
class ChatListAdapter(
    private val onChatClick: (ChatEntity) -> Any?,
    private val onSelectionChanged: ((Int) -> Any?)?,
    private val onSelectionStarted: (() -> Any?)?,
    private val onSelectionCleared: (() -> Any?)?,
    private val selectionEnabled: Boolean
) : PagingDataAdapter<ChatsViewModel.UiModel, RecyclerView.ViewHolder>(DIFF) {

    /**
     * Insertion order is kept, so getSelectedChats lists chats in the order they were picked;
     * keying by chatId means a chat bound again from a new page still counts as selected.
     */
    private val selected = LinkedHashMap<String, ChatEntity>()

    fun getSelectedChats(): ArrayList<ChatEntity> = ArrayList(selected.values)

    fun clearSelection() {
        // Returns early when nothing is selected, so no rebind happens; onSelectionCleared is not
        // called here.
        if (selected.isEmpty()) return
        selected.clear()
        notifyItemRangeChanged(0, itemCount)   // rows rebound in place: the pager keeps the list's structure
    }

    private fun toggle(chat: ChatEntity) {
        // remove returns null when the chat was absent, so one call both tests and removes.
        // Selecting A then B reports 2, tapping A reports 1, and tapping B empties the map and
        // calls onSelectionCleared.
        if (selected.remove(chat.chatId) == null) selected[chat.chatId] = chat
        notifyItemRangeChanged(0, itemCount)   // rows rebound in place: the pager keeps the list's structure
        if (selected.isEmpty()) onSelectionCleared?.invoke() else onSelectionChanged?.invoke(selected.size)
    }

    override fun getItemViewType(position: Int): Int =
        if (peek(position) is ChatsViewModel.UiModel.SeparatorModel) TYPE_SEPARATOR else TYPE_CHAT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_SEPARATOR) {
            SeparatorHolder(inflater.inflate(R.layout.crypto_chat_item_separator, parent, false))
        } else {
            ChatHolder(inflater.inflate(R.layout.crypto_chat_list_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for a placeholder not loaded yet; the else branch leaves that row
        // as it was.
        when (val item = getItem(position)) {
            is ChatsViewModel.UiModel.SeparatorModel -> (holder as SeparatorHolder).text.setText(item.textRes)
            is ChatsViewModel.UiModel.ItemModel -> (holder as ChatHolder).bind(item.chat)
            else -> {}
        }
    }

    inner class ChatHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.chat_list_item_title)
        private val unread: TextView = view.findViewById(R.id.chat_list_item_unread)
        private val pinned: ImageView = view.findViewById(R.id.chat_list_item_pinned)

        fun bind(chat: ChatEntity) {
            title.text = chat.title
            unread.text = chat.unreadCount.toString()
            unread.visibility = if (chat.unreadCount > 0) View.VISIBLE else View.GONE
            pinned.visibility = if (chat.pinned) View.VISIBLE else View.GONE
            val isSelected = selected.containsKey(chat.chatId)
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context,
                if (isSelected) R.color.crypto_item_selected else R.color.crypto_transparent))
            // Listeners are set on each bind, so they capture the chat now shown in this recycled
            // row.
            itemView.setOnClickListener {
                if (selected.isNotEmpty()) toggle(chat) else onChatClick(chat)
            }
            itemView.setOnLongClickListener {
                // Returning false leaves the long press unconsumed when selection is off.
                if (!selectionEnabled) return@setOnLongClickListener false
                // onSelectionStarted runs before the first toggle, so the caller hears of the
                // start before onSelectionChanged(1).
                if (selected.isEmpty()) onSelectionStarted?.invoke()
                toggle(chat)
                true
            }
        }
    }

    class SeparatorHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.crypto_messageText)
    }

    companion object {
        const val TYPE_CHAT = 0
        const val TYPE_SEPARATOR = 1

        val DIFF = object : DiffUtil.ItemCallback<ChatsViewModel.UiModel>() {
            // Two chat rows are the same item when their chat ids match, even if the title or
            // counts changed; separators and mixed pairs fall back to equality.
            override fun areItemsTheSame(oldItem: ChatsViewModel.UiModel, newItem: ChatsViewModel.UiModel): Boolean =
                if (oldItem is ChatsViewModel.UiModel.ItemModel && newItem is ChatsViewModel.UiModel.ItemModel) {
                    oldItem.chat.chatId == newItem.chat.chatId
                } else {
                    oldItem == newItem
                }

            override fun areContentsTheSame(oldItem: ChatsViewModel.UiModel, newItem: ChatsViewModel.UiModel): Boolean =
                oldItem == newItem
        }
    }
}

package crypto.app.legacy.chat.main

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.db.ChatEntity
import app.chat.list.ChatClickFunction
import app.chat.list.ChatFilterFunction
import app.chat.list.ChatListAdapter
import app.chat.list.ChatListDataObserver
import app.chat.list.ChatListFlow
import app.chat.list.ChatListScrollListener
import app.chat.list.ChatsViewModel
import app.chat.list.CloseActionModeFunction
import app.chat.list.CreateActionModeFunction
import app.chat.list.OpenChatRoomListener
import app.chat.list.UpdateActionModeFunction
import app.core.FileUtils
import app.drawer.FloatingMenuViewModel
import app.ui.base.BaseFragment
import com.biokoda.biocoded.R
import com.github.clans.fab.FloatingActionMenu
import kotlinx.coroutines.launch
import unnamed.ChatsFabClickListener
import unnamed.ChatsFabMenuClickListener

/**
 * The chats tab of the signed-in home: every chat (pinned first, with separators), a click opens
 * the chat, a long click starts selection (pin, delete); the floating menu starts a single or group
 * chat, the button opens the new chat menu (with chat rooms).
 */
class ChatsFragment : BaseFragment(R.layout.crypto_fragment_chats) {
    private val chatsModel: ChatsViewModel by viewModels()
    private val menuModel: FloatingMenuViewModel by activityViewModels()

    @JvmField var actionMode: ActionMode? = null
    @JvmField var adapter: ChatListAdapter? = null
    @JvmField var initialized = true
    lateinit var recyclerView: RecyclerView
    /** The floating new chat menu (single and group chat buttons). */
    @JvmField var chatMenu: FloatingActionMenu? = null
    private var newChatMenu: PopupWindow? = null

    fun getChatsViewModel(): ChatsViewModel = chatsModel

    fun getMainViewModel(): FloatingMenuViewModel = menuModel

    /** The popup with the new single chat, group chat and chat room entries. */
    fun getNewChatMenu(): PopupWindow = newChatMenu ?: run {
        val content = LayoutInflater.from(requireContext()).inflate(R.layout.crypto_chats_new_chat_menu, null)
        content.findViewById<View>(R.id.chats_new_single).setOnClickListener(ChatsFabMenuClickListener(0, this))
        content.findViewById<View>(R.id.chats_new_group).setOnClickListener(ChatsFabMenuClickListener(1, this))
        content.findViewById<View>(R.id.chats_new_room).setOnClickListener(OpenChatRoomListener(this))
        PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            .also { newChatMenu = it }
    }

    /** Ends selection mode; the action mode callback then clears the selection. */
    fun releaseResources() {
        actionMode?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chatAdapter = ChatListAdapter(ChatClickFunction(this), UpdateActionModeFunction(this),
            CreateActionModeFunction(this), CloseActionModeFunction(this), true)
        adapter = chatAdapter
        recyclerView = view.findViewById(R.id.chats_recycler)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = chatAdapter
        recyclerView.addOnScrollListener(ChatListScrollListener(this))
        chatAdapter.registerAdapterDataObserver(ChatListDataObserver(this))
        val empty = view.findViewById<View>(R.id.chats_empty)
        FileUtils.addDataRefreshListener(chatAdapter) { isEmpty -> empty.visibility = if (isEmpty) View.VISIBLE else View.GONE }
        view.findViewById<View>(R.id.chats_new_chat).setOnClickListener { getNewChatMenu().showAsDropDown(it) }
        chatMenu = view.findViewById(R.id.chats_fab_menu)
        view.findViewById<View>(R.id.chats_fab_single).setOnClickListener(ChatsFabClickListener(0, this))
        view.findViewById<View>(R.id.chats_fab_group).setOnClickListener(ChatsFabClickListener(1, this))

        @Suppress("UNCHECKED_CAST")
        val source = ChatFilterFunction(ChatEntity.ChatType.values().toList()) as () -> PagingSource<Int, ChatEntity>
        val pager = Pager(chatsModel.pagingConfig, null, source)
        viewLifecycleOwner.lifecycleScope.launch {
            // collect, not collectLatest: submitData returns when the next generation ends this one; cancelled while the
            // differ computes a diff, it leaves the adapter on the new list without telling the RecyclerView
            ChatListFlow(pager.flow).cachedIn(viewLifecycleOwner.lifecycleScope).collect { chatAdapter.submitData(it) }
        }
    }

    override fun onDestroyView() {
        newChatMenu?.dismiss()
        releaseResources()
        super.onDestroyView()
    }

    override fun createIntentFilter(): IntentFilter? = null

    override fun onAction(action: String, intent: Intent?) {
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }
}

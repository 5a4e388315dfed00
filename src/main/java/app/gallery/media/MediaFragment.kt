/*
 * Shows a thread's media messages in a RecyclerView, fed either by a Pager or by the view model's
 * room query, with a placeholder for loading and empty states. onCreate reads the chat id and type
 * arguments, leaves the screen when they are missing or the type is neither "chat" nor "room", and
 * stores them on MediaViewModel. Only non-room threads get an expiry watcher. onViewCreated builds
 * the adapter and layout, and onLoggedIn starts the data stream. View model events and matching
 * broadcasts both make the adapter reload.
 */
package app.gallery.media

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.NativeBridge.baseBuildConfig
import app.core.addDataRefreshListener
import app.core.FileUtils.dpToPxInt
import app.core.hideView
import app.core.model.ChatMessage
import app.core.model.RoomMessage
import app.core.showView
import app.gallery.ThreadGalleryViewModel
import app.service.messages.MessageExpirationTimer
import app.ui.base.BaseFragment
import app.ui.drag.SpacingDecoration
import com.biokoda.biocoded.R
import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaFragment : BaseFragment(R.layout.crypto_fragment_media) {

    /**
     * Scoped to the thread gallery nav graph, so this instance is shared with the other
     * destinations of that graph.
     */
    val mainViewModel: ThreadGalleryViewModel by navGraphViewModels(R.id.nav_graph_thread_gallery)
    val mediaViewModel: MediaViewModel by viewModels()
    @JvmField
    var adapter: MediaAdapter? = null
    /**
     * Stays null for room threads, which is why every use goes through a safe call.
     */
    private var expiryWatcher: MessageExpirationTimer? = null

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mEmptyView: View
    private lateinit var mEmptyImage: ImageView
    private lateinit var mEmptyViewText: TextView
    private lateinit var mEmptySubtextViewText: TextView

    companion object {
        @JvmStatic
        fun newInstance(chatId: String, type: String): MediaFragment {
            return MediaFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_chat_id", chatId)
                    putString("arg_chat_type", type)
                }
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mEmptyView = view.findViewById(R.id.emptyView)
        mEmptyImage = view.findViewById(R.id.emptyViewImage)
        mEmptyViewText = view.findViewById(R.id.emptyViewText)
        mEmptySubtextViewText = view.findViewById(R.id.emptySubtextView)
        mRecyclerView = view.findViewById(R.id.recyclerView)
        mEmptyViewText.hideView()

        mEmptyImage.setImageResource(R.drawable.crypto_ic_gallery_media_vector)
        // Each callback builds a fresh handler on every tap. Opening goes through the fragment,
        // while rename, save, share and delete go through the shared gallery view model.
        adapter = MediaAdapter(
            { OpenMediaViewerRef(this).invoke(it) },
            { RenameFileRef(mainViewModel).invoke(it) },
            { SaveMessageRef(mainViewModel).invoke(it) },
            { ShareMessageRef(mainViewModel).invoke(it) },
            { DeleteMessageRef(mainViewModel).invoke(it) },
        )
        mRecyclerView.itemAnimator = null
        mRecyclerView.addItemDecoration(
            SpacingDecoration(dpToPxInt(10, requireContext())))

        // A null isGrid value falls back to the list layout. This call also attaches the adapter,
        // so it has to run after the adapter is built above.
        updateLayoutMode(mainViewModel.isGrid.value ?: false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mediaViewModel.events.observe(viewLifecycleOwner) {
            adapter?.refresh()
        }
    }

    override fun onLoggedIn() {
        expiryWatcher?.scheduleCheck(0L)

        // The flag is true when the adapter holds no items. That case swaps the list for the
        // placeholder, and on tablets it also shows the title text that onViewCreated hid.
        adapter?.addDataRefreshListener { isEmpty ->
            if (isEmpty) {
                mRecyclerView.hideView()
                mEmptyView.showView()

                if (baseBuildConfig.isTablet) {
                    mEmptyViewText.text = getString(R.string.crypto_no_media)
                    mEmptyViewText.showView()
                }
                mEmptySubtextViewText.text = getString(R.string.crypto_media_empty)
            } else {
                mEmptyView.hideView()
                mRecyclerView.showView()
            }
        }
        // The placeholder shows the loading text until the refresh listener above switches views.
        lifecycleScope.launch {
            mRecyclerView.hideView()
            mEmptyView.showView()
            mEmptySubtextViewText.text = getString(R.string.crypto_loading_message)

            // Non-room threads get a new Pager on each login, with results cached in
            // viewModelScope. Room threads use getImagesRoom, whose result may be null, and in
            // that case nothing is collected.
            val media =
                if (mediaViewModel.lastQuery != "room") {
                    Pager(
                        mediaViewModel.pagingConfig,
                        pagingSourceFactory = MediaFlowSupplier(mediaViewModel)
                    ).flow.mapMessages(mediaViewModel)
                        .cachedIn(mediaViewModel.viewModelScope)
                } else {
                    mediaViewModel.getImagesRoom()
                }

            // collectLatest cancels an unfinished submitData when newer PagingData arrives.
            media?.collectLatest { pagingData ->
                withContext(Dispatchers.IO) {
                    adapter?.submitData(pagingData)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The type decides which message class applies, and only "chat" and "room" are accepted.
        val messageClass: Class<*>? =
            when (arguments?.getString("arg_chat_type")) {
                "chat" -> ChatMessage::class.java

                "room" -> RoomMessage::class.java

                else -> null
            }

        if (messageClass == null) {
            findNavController().navigateUp()
            return
        }

        val id: String? = arguments?.getString("arg_chat_id")
        val messageType = arguments?.getString("arg_chat_type")
        if (id == null || messageType == null) {
            findNavController().navigateUp()
            return
        }

        mediaViewModel.threadId = id
        mediaViewModel.lastQuery = messageType

        // Only non-room threads watch for expiring messages.
        if (mediaViewModel.lastQuery != "room") {
            expiryWatcher = MessageExpirationTimer(::onMessageExpired)
        }
    }

    /**
     * Null messages are ignored. Otherwise the whole list is rebound so that expired items redraw.
     */
    private fun onMessageExpired(message: Message?) {
        if (message != null) {
            message.checkIfExpired()
            adapter?.notifyDataSetChanged()
        }
    }

    private fun updateLayoutMode(isGridMode: Boolean) {
        val layoutManager = when (isGridMode) {
            true -> {
                GridLayoutManager(requireContext(), getSpanCount()).apply {
                    spanSizeLookup = MediaSpanLookup(this@MediaFragment)
                }
            }
            false -> LinearLayoutManager(requireContext())
        }

        mRecyclerView.layoutManager = layoutManager
        // The adapter's gridMode is set only on deluxe builds, and other builds change only the
        // layout manager.
        if (baseBuildConfig.isDeluxe) {
            adapter?.gridMode = isGridMode
        }
        mRecyclerView.adapter = adapter

    }

    /**
     * Tablets use 3 columns and other devices use 4.
     */
    fun getSpanCount() =
        when (baseBuildConfig.isTablet) {
            true -> 3
            false -> 4
        }

    /**
     * Drops any pending expiry check while the fragment is paused.
     */
    override fun onPause() {
        expiryWatcher?.cancelCheck()
        super.onPause()
    }

    override fun onTeardown() { /* no-op */ }

    /**
     * These two actions must match the branches in onAction.
     */
    override fun createIntentFilter() = IntentFilter().apply {
        arrayOf(
            "crypto.app.BIOCODED_MESSAGE_UPDATE",
            "crypto.app.BIOCODED_MESSAGES_DELETED"
        ).forEach(::addAction)
    }

    override fun onAction(action: String, intent: Intent?) {
        // Broadcasts are ignored once the activity is finishing.
        if (requireActivity().isFinishing) return

        when (action) {
            "crypto.app.BIOCODED_MESSAGE_UPDATE" -> {
                val message: Message? = intent?.getParcelableExtra<Message>("msgobj")

                // Updates for other chats, or updates without a message, leave the list untouched.
                if (!mainViewModel.matchesChat(intent) || message == null) return

                adapter
                    ?.refresh()

            }

            "crypto.app.BIOCODED_MESSAGES_DELETED" -> {
                val deleteMessages: ArrayList<Message>? = intent?.getParcelableArrayListExtra<Message>("messageList")

                if (!mainViewModel.matchesChat(intent)) return
                // A missing or empty deletion list triggers no reload.
                if (deleteMessages.isNullOrEmpty()) return

                adapter
                    ?.refresh()

            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

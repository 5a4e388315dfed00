/*
 * Shows media items in a horizontal slider where pages snap into place, with a toolbar that starts
 * hidden and offers either a share action or a save-to-documents action. onCreate copies the
 * navigation arguments into the activity-scoped view model. onLoggedIn then picks a paging source
 * from the view model's isReady flag and streams its pages into the adapter. A save-to-documents
 * result comes back through onActivityResult with request code 10 and is attached to the view
 * model's mediaMessage. The pip flag is set to true in onViewCreated and back to false in
 * onDestroy.
 */
package crypto.app.gallery.viewer

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.NativeBridge
import app.core.FileUtils
import app.core.ServiceProvider
import app.gallery.viewer.FileShareHandler
import app.gallery.viewer.MediaSliderAdapter
import app.gallery.viewer.MediaSliderArgs
import app.gallery.viewer.MediaSliderViewModel
import app.gallery.viewer.ScrollToStartObserver
import app.gallery.viewer.ToolbarToggleAction
import app.gallery.viewer.UploadCompletionAdapter
import app.snap.SnapScrollListener.ScrollNotifyMode
import app.snap.SnapPositionListener
import app.snap.SnapScrollListener
import app.ui.base.BaseFragment
import com.biokoda.biocoded.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaSliderFragment : BaseFragment(R.layout.crypto_fragment_media_slider) {

    companion object {
        const val INITIAL_PAGE = 0
    }

    /**
     * Scoped to the activity, so the values onCreate writes here are shared with any other
     * fragment of the same activity that uses this view model.
     */
    val mediaViewModel by activityViewModels<MediaSliderViewModel>()
    private val navArgs by navArgs<MediaSliderArgs>()

    lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var recyclerView: RecyclerView
    private var mediaAdapter: MediaSliderAdapter? = null
    /**
     * The share menu item only launches this intent when it is non-null and some installed
     * activity resolves it.
     */
    @JvmField
    var shareIntent: Intent? = null
    private var saveRequested: Boolean = false

    /** Whether the toolbar is shown; a tap on a page toggles it (ToolbarToggleAction). It starts hidden. */
    @JvmField
    var toolbarVisible = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        recyclerView = view.findViewById(R.id.recycler_media_slider)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.setOnMenuItemClickListener(menuClickListener)
        toolbarTitle.text = getString(R.string.crypto_media_tab_title)

        // Hidden here to match toolbarVisible starting as false.
        FileUtils.hideView(toolbar)

        ServiceProvider.setPipFlag(true)

        // A tap on a page toggles the toolbar, and the second callback hands the item to
        // FileShareHandler.
        mediaAdapter = MediaSliderAdapter({ ToolbarToggleAction(this).invoke() }, { FileShareHandler(this).invoke(it) })
        recyclerView.adapter = mediaAdapter
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The observer is given the layout manager directly, so it works even though the manager
        // is only attached to the RecyclerView further down.
        mediaAdapter?.registerAdapterDataObserver(ScrollToStartObserver(this, layoutManager))
        with(LinearSnapHelper()) {
            val scrollNotifyMode: ScrollNotifyMode = ScrollNotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE_OR_SETTLING
            attachToRecyclerView(recyclerView)
            // snapListener has an empty body, so reported snap positions cause no action.
            recyclerView.addOnScrollListener(SnapScrollListener(this, scrollNotifyMode, snapListener))
        }
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Returns without touching the menu when crypto is disabled. Otherwise the build config picks
     * between the two menu resources, and the menu is cleared first so repeated calls don't stack
     * items.
     */
    fun updateMenu() {
        if (!ServiceProvider.prefsHelper.isCryptoEnabled()) return
        val resId = when (NativeBridge.baseBuildConfig.saveToDocuments) {
            true -> R.menu.crypto_save_to_documents_item
            false -> R.menu.crypto_share_item
        }
        toolbar.menu.clear()
        toolbar.inflateMenu(resId)
    }

    fun clearMenu() {
        toolbar.menu.clear()
    }

    /** The shown item can't be shared: its share intent is dropped and the menu cleared. */
    fun disableSharing() {
        shareIntent = null
        clearMenu()
    }

    private val menuClickListener = Toolbar.OnMenuItemClickListener { item: MenuItem ->
        when (item.itemId) {
            R.id.menu_item_share -> {
                // The resolve check stops startActivity from throwing when no app can handle the
                // intent. The click is reported as handled either way.
                if (shareIntent?.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(shareIntent!!)
                }
                true
            }
            R.id.menu_item_save_to_documents -> {
                // Request code 10 is the one onActivityResult checks. This throws if the navigator
                // is null.
                startActivityForResult(ServiceProvider.navigator!!.createShareIntent(), 10)
                false
            }
            else -> false
        }
    }

    private val snapListener = SnapPositionListener { }

    override fun onLoggedIn() {
        lifecycleScope.launch {
            // When isReady is true, the view model supplies its own flow. When false, a Pager over
            // UploadCompletionAdapter is built and cached in viewModelScope, so its pages outlive
            // this fragment's scope.
            val pager = when (mediaViewModel.isReady) {
                true -> {
                    mediaViewModel.buildChatRoomMessagePagedListAndLoad()
                }
                false -> {
                    val pagingConfig = mediaViewModel.pagingConfig
                    val pageFlow = Pager(pagingConfig) { UploadCompletionAdapter(mediaViewModel) }
                        .flow
                        .cachedIn(mediaViewModel.viewModelScope)
                    pageFlow
                }
            }

            // collectLatest drops the previous collection step when a new PagingData arrives. If
            // pager is null, nothing is collected and the slider stays empty.
            pager?.collectLatest { pagingData ->
                withContext(Dispatchers.Main) {
                    mediaAdapter?.submitData(pagingData)
                }
            }
        }
    }

    override fun isLockRequired(): Boolean = true

    override fun onTeardown() {}

    override fun onAction(action: String, intent: Intent?) {}

    override fun createIntentFilter(): IntentFilter? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and results without data are ignored. For code 10, the returned data
        // is attached to mediaMessage, and nothing happens if mediaMessage is null.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 10) {
            mediaViewModel.mediaMessage?.let {
                lifecycleScope.launch(Dispatchers.Main) {
                    ServiceProvider.navigator?.attachFile(it, data, requireContext())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For example, "room" gives true, while "chat" or any other value gives false.
        mediaViewModel.isReady = when (navArgs.viewModel) {
            "chat" -> false
            "room" -> true
            else -> false
        }
        mediaViewModel.threadId = navArgs.chatId
        mediaViewModel.position = navArgs.position
    }

    override fun onDestroy() {
        ServiceProvider.setPipFlag(false)
        super.onDestroy()
    }
}

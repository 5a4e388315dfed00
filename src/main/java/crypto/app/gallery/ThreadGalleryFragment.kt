/*
 * Shows one chat's gallery as three ViewPager2 pages under tabs, with a toolbar that carries a
 * search and a grid toggle. onViewCreated reads the navigation arguments and wires the toolbar
 * listeners, which call back into this fragment. It then builds the pager adapter and observes the
 * shared view model's actions. onViewAction turns each action into navigation, an external intent
 * or a dialog. The adapter keeps a reference to each page it creates or finds restored.
 * onDestroyView clears the nullable view fields and the dialog, and updateTabTextColors returns
 * early once the tab layout is gone.
 */
package crypto.app.gallery

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.chat.attachments.AttachmentsFragment
import app.core.ServiceProvider
import app.gallery.DeleteMessageListener
import app.gallery.MenuToggleListener
import app.gallery.RenameDialogListener
import app.gallery.SearchQueryListener
import app.gallery.TabSelectionListener
import app.gallery.ThreadGalleryFragmentArgs
import app.gallery.ThreadGalleryViewModel
import app.gallery.ToolbarExpandListener
import app.gallery.links.LinksFragment
import app.gallery.media.MediaFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.biokoda.biocoded.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import crypto.app.legacy.data.message.FileMessage

/**
 * The gallery of one chat: media, files and links in three tabs, with a search over the shown
 * tab's items and a grid/list switch. The pages post their item actions on the gallery view model,
 * which this screen carries out.
 */
class ThreadGalleryFragment : Fragment(R.layout.crypto_fragment_thread_gallery) {

    /**
     * navArgs reads the arguments lazily on first access, which here is in onViewCreated, after
     * the fragment's arguments are set.
     */
    private val args by navArgs<ThreadGalleryFragmentArgs>()

    /** Shared with the pages, which take it from the same navigation graph. */
    val viewModel: ThreadGalleryViewModel by navGraphViewModels(R.id.nav_graph_thread_gallery)

    @JvmField
    var mToolbar: ViewGroup? = null
    var adapter: GalleryPagerAdapter? = null
    private var tabLayout: TabLayout? = null
    /**
     * Holds the last delete or rename dialog shown; a Dismiss action or onDestroyView closes it
     * and clears the reference.
     */
    private var dialog: MaterialDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null chatId becomes an empty string for the adapter, while the view model gets the raw
        // value, null included.
        val chatId = args.chatId ?: ""
        viewModel.chatId = args.chatId

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        mToolbar = toolbar
        view.findViewById<TextView>(R.id.toolbar_title).setText(R.string.rest_gallery_title)
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        toolbar.inflateMenu(R.menu.rest_menu_thread_gallery)
        val searchItem = toolbar.menu.findItem(R.id.action_search)
        // These listeners all receive this fragment, so they can call back into it.
        searchItem.setOnActionExpandListener(ToolbarExpandListener(this))
        (searchItem.actionView as SearchView).setOnQueryTextListener(SearchQueryListener(this))
        toolbar.menu.findItem(R.id.action_gallery_grid).setOnMenuItemClickListener(MenuToggleListener(this))

        val pager = view.findViewById<ViewPager2>(R.id.gallery_pager)
        // A new adapter is made for each view; its init picks up pages restored in the child
        // fragment manager.
        val pagerAdapter = GalleryPagerAdapter(this, chatId, args.chatType)
        adapter = pagerAdapter
        pager.adapter = pagerAdapter
        val tabs = view.findViewById<TabLayout>(R.id.gallery_tabs)
        tabLayout = tabs
        // The mediator gives tab n the title TAB_TITLES[n]; positions run 0 to 2 because
        // getItemCount returns TAB_TITLES.size.
        TabLayoutMediator(tabs, pager) { tab, position ->
            tab.setCustomView(R.layout.crypto_tab_gallery_view)
            tab.customView?.findViewById<TextView>(R.id.tabText)?.setText(TAB_TITLES[position])
        }.attach()
        // false jumps straight to the page without the scroll animation; with INITIAL_TAB_INDEX 0
        // this is the media page.
        pager.setCurrentItem(INITIAL_TAB_INDEX, false)
        // The selected tab is drawn plain and the others bold (TabSelectionListener keeps it so).
        for (index in 0 until tabs.tabCount) {
            // With INITIAL_TAB_INDEX 0, tab 0 gets Typeface.NORMAL and tabs 1 and 2 get BOLD.
            tabs.getTabAt(index)?.let { setTabBold(it, index != INITIAL_TAB_INDEX) }
        }
        tabs.addOnTabSelectedListener(TabSelectionListener(this))
        // Starts with the search closed: primary background and white text.
        updateTabTextColors(this, false)

        // Bound to the view lifecycle, so observing stops with the view; a null action is ignored.
        viewModel.actions.observe(viewLifecycleOwner) { action -> action?.let { onViewAction(it) } }
    }

    override fun onDestroyView() {
        // Closed before the view goes away, and the references are dropped so no destroyed view or
        // dialog is held.
        dialog?.dismiss()
        dialog = null
        mToolbar = null
        tabLayout = null
        super.onDestroyView()
    }

    fun setTabBold(tab: TabLayout.Tab, bold: Boolean) {
        // Does nothing when the tab has no custom view or the view has no tabText.
        tab.customView?.findViewById<TextView>(R.id.tabText)
            ?.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun onViewAction(action: ThreadGalleryViewModel.ViewAction) {
        // Looked up again for each action, not cached.
        val chatUseCase = ServiceProvider.getChatUseCase()
        when (action) {
            is ThreadGalleryViewModel.ViewAction.OpenUrl -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action.url))
                // Started only when some activity can handle the URL; otherwise nothing happens,
                // and ActivityNotFoundException is avoided.
                if (intent.resolveActivity(requireActivity().packageManager) != null) startActivity(intent)
            }
            is ThreadGalleryViewModel.ViewAction.OpenMediaViewer -> findNavController().navigate(
                R.id.action_to_mediaSlider,
                bundleOf("view_model" to args.chatType, "chat_id" to args.chatId, "position" to action.position)
            )
            is ThreadGalleryViewModel.ViewAction.OpenFilePreview ->
                (action.message as? FileMessage)?.let { chatUseCase.navigateToFileDetails(findNavController(), it) }
            is ThreadGalleryViewModel.ViewAction.SaveMessage ->
                chatUseCase.navigateToFileDetails(findNavController(), action.message)
            is ThreadGalleryViewModel.ViewAction.ShareMessageInChat ->
                chatUseCase.navigateToShare(findNavController(), action.message, action.chatId)
            is ThreadGalleryViewModel.ViewAction.DeleteMessage -> {
                // DeleteMessageListener runs on the positive button; the negative button just
                // closes the dialog.
                dialog = MaterialDialog.Builder(requireContext())
                    .content(R.string.rest_gallery_delete_question)
                    .positiveText(R.string.crypto_dialog_delete_button_delete)
                    .onPositive(DeleteMessageListener(this, action.message))
                    .negativeText(R.string.crypto_cancel)
                    .show()
            }
            is ThreadGalleryViewModel.ViewAction.RenameMessage -> {
                // The input starts filled with the file's current name; false is the allow-empty
                // flag, so an empty name cannot be confirmed, and RenameDialogListener receives
                // the entered text.
                dialog = MaterialDialog.Builder(requireContext())
                    .title(R.string.rest_gallery_rename_title)
                    .input(null, action.message.mFileName, false, RenameDialogListener(this, action.message))
                    .negativeText(R.string.crypto_cancel)
                    .show()
            }
            is ThreadGalleryViewModel.ViewAction.Dismiss -> {
                // Closes whichever dialog is open; it is a no-op when none is.
                dialog?.dismiss()
                dialog = null
            }
        }
    }

    /** The three pages; each one is kept once created, for the search. */
    class GalleryPagerAdapter(
        fragment: Fragment,
        private val chatId: String,
        private val chatType: String
    ) : FragmentStateAdapter(fragment) {
        /**
         * Set when the page is created or found restored; stays null for a page not built yet.
         */
        var mediaFragment: MediaFragment? = null
        var attachmentFragment: AttachmentsFragment? = null
        var linksFragment: LinksFragment? = null

        // Pages restored from saved state are not created again; they carry the adapter's tag "f" + position.
        init {
            // A missing tag, or a fragment of another type under it, leaves the field null because
            // of as?.
            mediaFragment = fragment.childFragmentManager.findFragmentByTag("f0") as? MediaFragment
            attachmentFragment = fragment.childFragmentManager.findFragmentByTag("f1") as? AttachmentsFragment
            linksFragment = fragment.childFragmentManager.findFragmentByTag("f2") as? LinksFragment
        }

        /**
         * Three pages, one per title.
         */
        override fun getItemCount() = TAB_TITLES.size

        /**
         * Each created page is also stored in its field, replacing any earlier reference to that
         * page.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> MediaFragment.newInstance(chatId, chatType).also { mediaFragment = it }
            // AttachmentsFragment and LinksFragment get the chat through arguments; MediaFragment
            // gets it through newInstance.
            1 -> AttachmentsFragment().also { it.arguments = pageArguments(); attachmentFragment = it }
            else -> LinksFragment().also { it.arguments = pageArguments(); linksFragment = it }
        }

        /**
         * Builds a new Bundle on each call, so the two pages never share one arguments object.
         */
        private fun pageArguments() = bundleOf("arg_chat_id" to chatId, "arg_chat_type" to chatType)
    }

    companion object {
        @JvmField
        val INITIAL_TAB_INDEX = 0

        /**
         * This order sets the tab order and matches the positions in createFragment: media 0,
         * files 1, links 2.
         */
        private val TAB_TITLES = intArrayOf(
            R.string.rest_gallery_tab_media,
            R.string.rest_gallery_tab_files,
            R.string.rest_gallery_tab_links
        )

        /**
         * The tab texts follow the toolbar: white on the primary colour, and the primary colour
         * on white while the search is open.
         */
        @JvmStatic
        fun updateTabTextColors(fragment: ThreadGalleryFragment, searchOpen: Boolean) {
            // Returns without effect after onDestroyView, once tabLayout is null.
            val tabs = fragment.tabLayout ?: return
            val context = fragment.requireContext()
            // With searchOpen false, the background is crypto_primary and the text is
            // crypto_white; true swaps the two.
            val background = ContextCompat.getColor(context, if (searchOpen) R.color.crypto_white else R.color.crypto_primary)
            val text = ContextCompat.getColor(context, if (searchOpen) R.color.crypto_primary else R.color.crypto_white)
            tabs.setBackgroundColor(background)
            // The selected-tab indicator uses the same colour as the text.
            tabs.setSelectedTabIndicatorColor(text)
            for (index in 0 until tabs.tabCount) {
                tabs.getTabAt(index)?.customView?.findViewById<TextView>(R.id.tabText)?.setTextColor(text)
            }
        }
    }
}

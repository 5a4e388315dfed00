/*
 * Shows the user's favorite contacts as a paged vertical list, with a placeholder view when there
 * are none. onViewCreated binds the views, fills the placeholder texts, builds the adapter and
 * shows the placeholder, so the list stays empty until onDatabaseUnlocked runs. That callback adds
 * a refresh listener that swaps list and placeholder by emptiness, and starts collecting the view
 * model's paging data into the same adapter. The adapter field links the two steps, so
 * onDatabaseUnlocked only has an effect after onViewCreated has set it.
 */
package crypto.app.legacy.contacts.favorites

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.FileUtils
import app.core.ServiceProvider
import app.contacts.favorites.ContactFavoritesViewModel
import app.contacts.favorites.FavoriteContactClick
import app.contacts.main.ContactsAdapter
import app.ui.drag.DividerDecoration
import app.ui.base.BaseFragment
import com.biokoda.biocoded.R
import kotlinx.coroutines.launch

class ContactFavoritesFragment : BaseFragment(R.layout.crypto_fragment_favorite_contacts) {

    /**
     * Created lazily on first access and scoped to this fragment, so it outlives configuration
     * changes while the fragment is kept.
     */
    val viewModel: ContactFavoritesViewModel by viewModels()

    lateinit var toolbar: Toolbar
    lateinit var tvTitle: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: View
    lateinit var tvEmptyView: TextView
    lateinit var tvEmptyViewSubText: TextView
    lateinit var imgEmptyView: ImageView

    /**
     * Null until onViewCreated runs; onDatabaseUnlocked reads it only through safe calls and does
     * nothing while it is still null.
     */
    var adapter: ContactsAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.toolbar = view.findViewById(R.id.toolbar)
        this.tvTitle = view.findViewById(R.id.toolbar_title)
        this.recyclerView = view.findViewById(R.id.contactsRecyclerView)
        this.emptyView = view.findViewById(R.id.contactsEmptyView)
        this.tvEmptyView = view.findViewById(R.id.emptyViewText)
        this.tvEmptyViewSubText = view.findViewById(R.id.emptySubtextView)
        this.imgEmptyView = view.findViewById(R.id.emptyViewImage)

        this.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        this.tvTitle.setText(R.string.crypto_title_favorites)

        val prefs = ServiceProvider.getPrefsHelper()
        // Read once per view creation, so a changed setting reaches the list only when the view is
        // rebuilt.
        val showProfileImages = prefs.showProfileImages()
        this.adapter = ContactsAdapter(
            FavoriteContactClick(this),
            showProfileImages,
        )

        // Orientation 1 is vertical and the layout is not reversed, so the first favorite sits at
        // the top.
        val layoutManager = LinearLayoutManager(requireContext(), 1, false)
        this.recyclerView.setLayoutManager(layoutManager)
        // Declares that adapter content changes do not change the RecyclerView's own size, so item
        // updates need no relayout of its parent.
        this.recyclerView.setHasFixedSize(true)
        this.recyclerView.setItemAnimator(DefaultItemAnimator())
        this.recyclerView.addItemDecoration(
            DividerDecoration(requireContext(), R.drawable.crypto_list_divider, false, true)
        )
        this.recyclerView.setAdapter(this.adapter)

        updateEmptyState()
        updateEmptyState()
        // Starts on the placeholder; the list appears only once the refresh listener reports a
        // non-empty load.
        toggleEmptyView(false)
    }

    override fun createIntentFilter(): IntentFilter? {
        // Returns null, so this fragment supplies no intent filter, and onAction below ignores any
        // action it is given.
        return null
    }

    override fun onAction(action: String, intent: Intent?) = Unit

    override fun onDatabaseUnlocked() {
        // The listener receives isEmpty, so a non-empty load passes true and shows the list, while
        // an empty one shows the placeholder again.
        this.adapter?.let { contactsAdapter ->
            FileUtils.addDataRefreshListener(contactsAdapter) { isEmpty ->
                toggleEmptyView(!isEmpty)
            }
        }
        // collect, not collectLatest: submitData returns when the next generation ends this one; cancelled while the
        // differ computes a diff, it leaves the adapter on the new list without telling the RecyclerView
        lifecycleScope.launch {
            val pagingData = this@ContactFavoritesFragment.viewModel.pagingData
            pagingData.collect { pagingData2 ->
                adapter?.submitData(pagingData2)
            }
        }
    }

    /**
     * Sets only the placeholder's texts and image; it does not change whether the list or the
     * placeholder is visible.
     */
    fun updateEmptyState() {
        this.tvEmptyView.setText(R.string.crypto_no_favorites)
        this.tvEmptyViewSubText.setText(R.string.crypto_no_favorites_subtext)
        FileUtils.showView(this.tvEmptyViewSubText)
        this.imgEmptyView.setImageResource(R.drawable.crypto_ic_favorite_gray_blank_vector)
    }

    // true shows the list and hides the empty view, false does the opposite
    fun toggleEmptyView(showList: Boolean) {
        if (showList) {
            FileUtils.hideView(this.emptyView)
            FileUtils.showView(this.recyclerView)
        } else if (!showList) {
            FileUtils.hideView(this.recyclerView)
            FileUtils.showView(this.emptyView)
        }
    }

    companion object {
        /** Read by FavoriteContactClick before it opens a contact; no flag is set. */
        const val DEFAULT_FLAG = 0
    }
}

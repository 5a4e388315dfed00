/*
 * Abstract fragment that shows contact discovery items in a RecyclerView and switches to an
 * empty-state view when there are none. onViewCreated binds the views and builds the adapter,
 * whose two row callbacks forward to the shared view model's positive and negative action
 * handlers. Subclasses implement reloadData, which onLoggedIn calls. showContacts pushes a list
 * into the adapter and toggles which view is visible.
 */
package app.contacts.discovery

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.viewModelScope
import app.contacts.main.Contact as ContactDiscoveryItem
import app.core.FileUtils
import kotlinx.coroutines.launch
import app.ui.base.BaseFragment
import app.ui.drag.DividerDecoration
import com.biokoda.biocoded.R

/**
 * Base fragment showing a list of contact discovery items.
 */
abstract class ContactDiscoveryBaseFragment : BaseFragment(R.layout.crypto_fragment_contact_discovery_data) {
    /**
     * These views are assigned in onViewCreated; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: View
    lateinit var emptyViewText: TextView
    lateinit var emptySubtextViewText: TextView
    /**
     * Null until onViewCreated creates it, hence the safe calls in showContacts.
     */
    var adapter: ContactListAdapter? = null
    /**
     * Scoped to the main-screen navigation graph, so fragments in that graph get the same
     * instance.
     */
    val viewModel: ContactDiscoveryViewModel by navGraphViewModels(R.id.crypto_nav_graph_main_screen)

    override fun isLoginCheckEnabled(): Boolean = false

    override fun createIntentFilter(): IntentFilter? = null

    override fun onAction(action: String, intent: Intent?) {
    }

    override fun onLoggedIn() {
        reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        emptyView = view.findViewById(R.id.emptyView)
        emptyViewText = view.findViewById(R.id.emptyViewText)
        emptySubtextViewText = view.findViewById(R.id.emptySubtextView)
        emptyView.findViewById<ImageView>(R.id.emptyViewImage)
            .setImageResource(R.drawable.crypto_ic_contact_list_light_grey_blank_vector)
        emptyViewText.setText(R.string.crypto_no_contacts_search)
        // Subtext is cleared so only the main empty message is shown.
        emptySubtextViewText.text = ""
        recyclerView = view.findViewById(R.id.contactsDataRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(
            DividerDecoration(
                context,
                R.drawable.crypto_list_divider,
                false,
                true
            )
        )
        // Each callback passes its argument on in viewModelScope, so the launched work is tied to
        // the view model rather than this fragment's view.
        adapter = ContactListAdapter(
            { viewModel.viewModelScope.launch { viewModel.onPositiveActionClick(it) } },
            { viewModel.viewModelScope.launch { viewModel.onNegativeActionClick(it) } }
        )
        recyclerView.adapter = adapter
    }

    /**
     * Called from onLoggedIn.
     */
    abstract fun reloadData()

    open fun showContacts(data: List<ContactDiscoveryItem>) {
        // Submitting null first makes the adapter drop its old list before taking the new one,
        // rather than comparing the two.
        adapter?.submitList(null)
        adapter?.submitList(data)
        // An empty list hides the RecyclerView and shows the empty view; a non-empty list does the
        // reverse.
        if (data.isEmpty()) {
            FileUtils.hideView(recyclerView)
            FileUtils.showView(emptyView)
        } else if (data.isNotEmpty()) {
            FileUtils.hideView(emptyView)
            FileUtils.showView(recyclerView)
        }
    }
}

/*
 * Shows contacts grouped into sections: one favourites section plus one section per initials key,
 * with selection marks and a name search. setContacts builds the sections from a contact list
 * minus any excluded IDs. Each ContactSection keeps its full item list and a separate filtered
 * list. filterContacts refills the filtered lists and pushes them into the sections, while
 * setSelectContacts re-marks items and republishes whichever list the current search shows. The
 * shared searchQuery links these calls, and setContacts resets it to empty, so a search must be
 * reapplied after new contacts are set.
 */
package crypto.app.legacy.chat.contact

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.contact.ContactItem
import app.chat.contact.ContactItemClickListener
import app.chat.contact.ContactNameComparator
import app.chat.contact.FullSpanSizeLookup
import app.ui.list.SectionHeaderItem
import androidx.recyclerview.widget.SimpleItemAnimator
import com.biokoda.biocoded.R
import app.contact.CryptoContact
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.GroupieViewHolder
import java.util.Locale

class ContactListView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    /**
     * Holds the contacts left after exclusion. Only its emptiness decides the empty view, so a
     * search with no matches leaves the list visible rather than showing the empty view.
     */
    private val allContacts = ArrayList<CryptoContact>()
    private val adapter = GroupAdapter<GroupieViewHolder>()
    private val sections = ArrayList<ContactSection>()
    /**
     * Contacts are matched against this list by cryptoId alone, not by object identity.
     */
    private var selectedContacts: List<CryptoContact> = ArrayList()
    private var searchQuery = ""

    lateinit var mRecyclerContacts: RecyclerView
    lateinit var emptyView: View
    lateinit var emptyViewImage: ImageView
    lateinit var emptyViewText: TextView
    lateinit var emptySubtextView: TextView
    /**
     * Callback for a selected contact.
     */
    var onContactSelected: ((CryptoContact) -> Unit)? = null


    init {
        inflate(context, R.layout.crypto_view_contacts_list, this).apply {
            this@ContactListView.apply {
                mRecyclerContacts = findViewById(R.id.recyclerContacts)
                emptyView = findViewById(R.id.emptyView)
                emptyViewImage = findViewById(R.id.emptyViewImage)
                emptyViewText = findViewById(R.id.emptyViewText)
                emptySubtextView = findViewById(R.id.emptySubtextView)

                // INVISIBLE hides the image but keeps its layout space, and the texts below are
                // the search-specific strings.
                emptyViewImage.setVisibility(View.INVISIBLE)
                emptyViewText.text = resources.getString(R.string.crypto_no_contacts_search)
                emptySubtextView.text =
                    resources.getString(R.string.crypto_no_contacts_search_subtext)

                mRecyclerContacts.apply {
                    GridLayoutManager(context, 1).run {
                        spanSizeLookup = FullSpanSizeLookup()
                        layoutManager = this
                    }
                    // Turning off change animations makes a selection update redraw the item in
                    // place instead of running a change animation.
                    if (getItemAnimator() is SimpleItemAnimator) {
                        (getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false
                    }
                }

                adapter.setOnItemClickListener(ContactItemClickListener(this))
            }
        }
    }

    /**
     * Linear scan, so marking all items costs items × selected comparisons.
     */
    private fun isContactSelected(cryptoId: String): Boolean {
        selectedContacts.forEach { contact ->
            if (contact.cryptoId == cryptoId) return true
        }
        return false
    }

    /**
     * Set the contacts that should be selected. Once set, all the contacts with the given
     * crypto ID's will be shown as selected.
     */
    fun setSelectContacts(selected: List<CryptoContact>) {
        this.selectedContacts = selected

        // Every item is cleared before re-marking, so a contact left out of the new selection ends
        // up unselected.
        sections.forEach { section ->
            // unselect previous selected contacts
            section.items.forEach { it.selected = false}

            section.items.forEach { item ->
                if (isContactSelected(item.contact.cryptoId)) {
                    item.selected = true
                }
            }
            // When a search is active the filtered list is republished, because pushing the full
            // list would undo the filter.
            section.update(if (searchQuery.isNotEmpty()) section.filteredItems else section.items)

            // notify the section's observers that it changed
            section.notifyChanged()
        }
    }

    fun filterContacts(query: String) {
        // An empty or null-like query stays "", which later selects the full item lists.
        var searchKeywords = query
        if (!TextUtils.isEmpty(query)) {
            // Both query and display names are lowercased with the default locale, and matching is
            // substring-anywhere: "An" becomes "an" and matches "Daniel".
            searchKeywords = query.lowercase(Locale.getDefault())
        }
        searchQuery = searchKeywords

        sections.forEach { section ->
            val newItems =
                if (searchKeywords.isNotEmpty()) {
                    // filteredItems is reused across searches, so it is cleared first to hold only
                    // this query's matches.
                    section.filteredItems.clear()
                    section.items.forEach {
                        if (it.contact.displayName.lowercase(Locale.getDefault()).contains(searchKeywords)) {
                            section.filteredItems.add(it)
                        }
                    }
                    section.filteredItems
                } else {
                    section.items
                }

            section.update(newItems)
        }
        // The empty view depends only on allContacts, not on how many items match.
        updateEmptyView()
    }

    /**
     * Set contacts to be displayed in the list. An empty list shows the empty view.
     * @param contacts The list of contacts to show
     * @param excludeIds List of cryptoIds to exclude from "contacts"
     */
    fun setContacts(contacts: MutableList<CryptoContact>, excludeIds: ArrayList<String>?) {
        // A null or empty excludeIds skips exclusion. Otherwise the caller's own list is modified,
        // because matches are removed from it in place.
        if (excludeIds?.isNotEmpty() == true) {
            val removed = ArrayList<CryptoContact>()
            // Matches are collected first and removed afterwards, since removing while iterating
            // the same list would fail.
            contacts.forEach { contact ->
                for (cryptoId in excludeIds) {
                    if (contact.cryptoId == cryptoId) {
                        removed.add(contact)
                        break
                    }
                }
            }
            contacts.removeAll(removed)
        }
        allContacts.clear()
        allContacts.addAll(contacts)
        sections.clear()
        // New sections start unfiltered, so any earlier query is dropped.
        searchQuery = ""

        // create section headers and sort each section
        val addressSections = HashMap<String, ContactSection>(30)
        var favoritesHeader: ContactSection? = null

        allContacts.forEach { contact ->
            val selected = isContactSelected(contact.cryptoId)
            val ci = ContactItem(
                context,
                contact,
                false,
                selected,
                null,
                this.showCallIcon
            )
            // if contact is a favorite put it in that section, otherwise add it to its section
            // based on its initials
            if (contact.isFavorite) {
                // The favourites section is created only when at least one favourite exists.
                if (favoritesHeader == null) {
                    favoritesHeader = ContactSection(SectionHeaderItem(context.getString(R.string.crypto_title_contacts_favorites), true), null)
                    favoritesHeader!!.setHideWhenEmpty(true)
                }
                // Each item goes into items, the master list for filtering and selection, and also
                // into the displayed Section children.
                favoritesHeader!!.items.add(ci)
                favoritesHeader!!.add(ci)
            } else {
                // Contacts with the same initials share one section. The HashMap order is
                // arbitrary until the sort below.
                val key = contact.initials
                var addressSection = addressSections[key]
                if (addressSection == null) {
                    addressSection = ContactSection(SectionHeaderItem(key), key)
                    addressSection.setHideWhenEmpty(true)
                    addressSections[key] = addressSection
                }
                addressSection.items.add(ci)
                addressSection.add(ci)
            }
        }

        // set the favorites item first
        if (favoritesHeader != null) {
            // Added first, but the sort that follows decides the final position.
            sections.add(favoritesHeader!!)
        }

        // add remaining sections
        sections.addAll(addressSections.values)

        sections.sortWith(ContactNameComparator.INSTANCE)

        // The adapter is cleared and refilled on each call, then reattached to the RecyclerView.
        adapter.clear()
        adapter.addAll(sections)

        mRecyclerContacts.adapter = adapter

        updateEmptyView()
    }

    private fun updateEmptyView() {
        if (allContacts.isEmpty()) {
            mRecyclerContacts.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
            mRecyclerContacts.visibility = View.VISIBLE
        }
    }

    /**
     * Read only when items are built in setContacts, so a later change affects only the next
     * setContacts call.
     */
    var showCallIcon: Boolean = false

    /**
     * headerKey is null for the favourites section and holds the initials otherwise. filteredItems
     * holds the last search's matches.
     */
    inner class ContactSection(section: Group, val headerKey: String?): Section(section) {
        val items = ArrayList<ContactItem>()
        val filteredItems = ArrayList<ContactItem>()
    }
}

/*
 * Each paged ListItem picks its row by its class: getItemViewType maps titles to TYPE_TITLE and
 * everything else to TYPE_CONTACT. onCreateViewHolder builds a padded TextView or inflates the
 * contact layout to match, and onBindViewHolder casts the holder back by the same item class, so
 * the type mapping and the casts must change together. ItemDiff keys contacts by crypto id and
 * titles by string resource, so rows keep their identity when a page reloads.
 */
package app.contacts.main

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.contact.CryptoContact
import app.contacts.ListItem
import com.biokoda.biocoded.R

/**
 * Pages the contact lists (main, favorites, search): one row per contact and a title row where
 * the favorites and the other contacts start. A tap on a contact row hands the contact to
 * [onContactClick]. Without [showProfileImages] every contact shows its initials placeholder
 * instead of its photo.
 */
class ContactsAdapter(
    private val onContactClick: (CryptoContact) -> Any?,
    private val showProfileImages: Boolean
) : PagingDataAdapter<ListItem, RecyclerView.ViewHolder>(ItemDiff) {

    /**
     * A null item is not a TitleItem, so it gets a contact row.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is ListItem.TitleItem) TYPE_TITLE else TYPE_CONTACT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_TITLE) {
            val title = TextView(parent.context)
            // Converts 8 dp to whole pixels. For example, at density 2.0 this gives 16 px, so a
            // title gets 32 px at the sides and 16 px above and below.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.resources.displayMetrics).toInt()
            title.setPadding(2 * padding, padding, 2 * padding, padding)
            title.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return TitleHolder(title)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.crypto_contact_list_item_new, parent, false)
        return ContactHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ListItem.TitleItem -> (holder as TitleHolder).title.setText(item.title)
            is ListItem.ContactItem -> (holder as ContactHolder).bind(item.contact)
            // A null item is a paging placeholder; its row keeps whatever it last showed.
            null -> Unit
        }
    }

    class TitleHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    inner class ContactHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.contactListItemImage)
        private val name: TextView = view.findViewById(R.id.contactListItemName)
        private val subName: TextView = view.findViewById(R.id.contactListItemSubName)

        fun bind(contact: CryptoContact?) {
            // Cleared first, so a recycled row whose contact is null keeps no click from its
            // previous contact.
            itemView.setOnClickListener(null)
            if (contact == null) {
                name.text = ""
                subName.visibility = View.GONE
                image.setImageDrawable(null)
                return
            }
            name.text = contact.displayName
            // Contacts sharing a display name also show their id, so they can be told apart.
            subName.text = contact.cryptoId
            subName.visibility = if (contact.nameInConflict) View.VISIBLE else View.GONE
            if (showProfileImages) {
                contact.loadAvatar(image)
            } else {
                // Reads the contact's placeholder drawable from its lazy delegate, building it on
                // first use.
                image.setImageDrawable(contact.`placeholderDrawable$delegate`.value as Drawable)
            }
            itemView.setOnClickListener { onContactClick(contact) }
        }
    }

    private object ItemDiff : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = when {
            // Contact rows match by crypto id, and two rows with null contacts match each other.
            oldItem is ListItem.ContactItem && newItem is ListItem.ContactItem ->
                oldItem.contact?.cryptoId == newItem.contact?.cryptoId
            oldItem is ListItem.TitleItem && newItem is ListItem.TitleItem -> oldItem.title == newItem.title
            else -> false
        }

        /**
         * Uses data class equality, so a contact row changes whenever its CryptoContact is not
         * equal to the old one.
         */
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
    }

    companion object {
        /**
         * Only these two view types exist; getItemViewType chooses between them.
         */
        const val TYPE_CONTACT = 0
        const val TYPE_TITLE = 1
    }
}

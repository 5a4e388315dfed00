package app.contacts

import androidx.annotation.StringRes
import app.contact.CryptoContact

/**
 * A row of the paged contact lists: a contact, or a title (favorites, contacts) that starts a
 * group of contacts.
 */
sealed class ListItem {
    data class ContactItem(val contact: CryptoContact?) : ListItem()

    data class TitleItem(@StringRes val title: Int) : ListItem()
}

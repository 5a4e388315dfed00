/*
 * Renders one contact row in a FastAdapter list and turns its overflow button into a popup of
 * member actions. bindView picks the avatar, name, subtitle and menu visibility according to
 * whether the contact is in the address book, is accepted, or is the user's own entry, and stores
 * the contact's cryptoId on the menu view as its tag. Tapping the menu reads that tag and inflates
 * one of three menus based on the holder's chat-room and admin flags. The chosen action, or for
 * removal the OK of a confirmation dialog, is then forwarded to the GroupChatInfoActions listener
 * with that id. The listener and both flags reach the holder only when FastAdapter creates it
 * through getViewHolder.
 */
package app.contacts.list

import android.content.Context
import android.graphics.Typeface
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.NativeBridge
import app.chat.group.info.GroupChatInfoActions
import app.contact.CryptoContact
import app.ui.drag.CircleLetterDrawable
import app.ui.drag.DialogBuilderBase
import androidx.appcompat.widget.PopupMenu
import com.biokoda.biocoded.R
import androidx.core.content.ContextCompat
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.items.AbstractItem

class ContactListItem() : AbstractItem<ContactListItem, ContactListItem.ContactViewHolder>() {
    @JvmField var contact: CryptoContact? = null
    var listener: GroupChatInfoActions? = null
    /**
     * configure does not set this. It must be assigned separately, and it only has an effect for
     * accepted address-book contacts.
     */
    var showMenu = false
    var isAdmin = false
    var isChatRoom = false

    /**
     * Copies listener, isAdmin and isChatRoom into the holder at creation. A recycled holder keeps
     * the values of the item that created it, so later changes to these fields on an item do not
     * reach an existing holder.
     */
    override fun getViewHolder(v: View): ContactViewHolder {
        return ContactViewHolder(v, listener, isAdmin, isChatRoom)
    }

    /**
     * Returns this so it can be chained after construction, e.g. ContactListItem().configure(c,
     * true, false) for a chat-room row seen by a non-admin. showMenu and listener are left as they
     * were.
     */
    fun configure(contact: CryptoContact?, isChatRoom: Boolean, isAdmin: Boolean): ContactListItem {
        this.contact = contact
        this.isChatRoom = isChatRoom
        this.isAdmin = isAdmin
        return this
    }

    /**
     * FastAdapter uses this id to tell item kinds apart when matching items to reusable holders.
     */
    override fun getType(): Int {
        return R.id.groupListItemHolder
    }

    override fun getLayoutRes(): Int = R.layout.crypto_contact_list_item_new

    class ContactViewHolder(v: View, var listener: GroupChatInfoActions?, val isAdmin: Boolean, val isChatRoom: Boolean) : FastAdapter.ViewHolder<ContactListItem>(v) {
        var avatarView: ImageView = v.findViewById(R.id.contactListItemImage)
        var nameView: TextView = v.findViewById(R.id.contactListItemName)
        var subNameView: TextView = v.findViewById(R.id.contactListItemSubName)
        var menuView: View = v.findViewById(R.id.contactListItemMenu)

        /**
         * Captured from the freshly inflated layout before any bind, so a recycled row that was
         * given defaultTypeface can switch back to the layout's own typeface.
         */
        var nameTypeface: Typeface = nameView.typeface
        var defaultTypeface: Typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        /**
         * One listener per holder. It takes the contact id from the clicked view's tag, not from
         * the bound item.
         */
        val menuClickListener: View.OnClickListener = ContactMenuClickListener(this)

        override fun unbindView(item: ContactListItem) {
        }

        override fun bindView(listItem: ContactListItem, payloads: List<Any>) {
            val item = listItem as ContactListItem
            val context = itemView.context
            val contact = item.contact
            // With a null contact the whole block is skipped and the views keep whatever they
            // showed before.
            contact?.let {
                // There are three cases. Address-book contacts show name and localPart, with their
                // own avatar only when accepted. The user's own row shows a label. Any other
                // contact gets an add-contact placeholder.
                if (contact.inAddressBook) {
                    nameView.text = contact.displayName
                    nameView.typeface = nameTypeface
                    subNameView.text = contact.localPart
                    // Address-book contacts that are not yet accepted get an invite placeholder
                    // and show neither subtitle nor menu.
                    if (contact.isAccepted) {
                        //Contact and Self avatars
                        contact.loadAvatar(avatarView)

                        subNameView.visibility = View.VISIBLE
                        if (item.showMenu) {
                            menuView.visibility = View.VISIBLE
                            // ContactMenuClickListener casts this tag to String, so the popup
                            // depends on rows bound through this branch.
                            menuView.tag = contact.cryptoId
                            menuView.setOnClickListener(menuClickListener)
                        } else {
                            menuView.visibility = View.GONE
                        }
                    } else {
                        val drawable = (CircleLetterDrawable.newBuilder(context) as CircleLetterDrawable.Builder)
                                .createDrawable(
                                        R.drawable.crypto_ic_invite_empty_white,
                                        ContextCompat.getColor(
                                                context,
                                                R.color.primary))
                        avatarView.setImageDrawable(drawable)
                        subNameView.visibility = View.GONE
                        menuView.visibility = View.GONE
                    }
                } else {
                    // contact not added
                    if (contact.isSelf) {
                        // that's me
                        nameView.text =
                                when(NativeBridge.baseBuildConfig.showYouLabel) {
                                    // The showYouLabel build flag chooses between a localized
                                    // "you" string and the app version as the name of the user's
                                    // own row.
                                    true -> itemView.context.resources.getString(R.string.crypto_you)
                                    false -> NativeBridge.baseUserData.getAppVersion(itemView.context)
                                }
                        nameView.typeface = nameTypeface
                        contact.loadAvatar(avatarView)
                    } else {
                        // another contact
                        val drawable = (CircleLetterDrawable.newBuilder(context) as CircleLetterDrawable.Builder)
                                .createDrawable(
                                        R.drawable.crypto_ic_add_contact_white_vector,
                                        ContextCompat.getColor(
                                                context,
                                                R.color.primary))
                        avatarView.setImageDrawable(drawable)
                        nameView.text = contact.displayName
                        // Uses the fixed sans-serif style rather than nameTypeface, so these rows
                        // look different from address-book rows.
                        nameView.typeface = defaultTypeface
                    }
                    // Rows outside the address book never show a subtitle or menu, whatever
                    // showMenu says.
                    subNameView.visibility = View.GONE
                    menuView.visibility = View.GONE
                }

                // Runs last so that the hideSubName build flag overrides the VISIBLE set for
                // accepted contacts.
                if (NativeBridge.baseBuildConfig.hideSubName) {
                    subNameView.visibility = View.GONE
                }
            }
        }
    }

    class ContactMenuClickListener(val holder: ContactViewHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            // Relies on bindView having stored a String tag on this view. A view without one would
            // fail this cast.
            val contactId = v.tag as String
            // Gravity 0 and the theme's popupMenuStyle attribute are passed so the popup takes the
            // themed style.
            val popupMenu: PopupMenu = PopupMenu(v.context, v, 0, R.attr.popupMenuStyle, 0)
            // Chat-room admins get the admin menu, other chat-room members get the plain contact
            // menu, and rows outside a chat room get the group-info menu.
            if (holder.isChatRoom) {
                if (holder.isAdmin) {
                    popupMenu.menuInflater.inflate(
                            R.menu.crypto_chat_room_info_is_admin_contact,
                            popupMenu.menu)
                } else {
                    popupMenu.menuInflater.inflate(
                            R.menu.crypto_chat_room_info_contact,
                            popupMenu.menu)
                }
            } else {
                popupMenu.menuInflater.inflate(
                        R.menu.crypto_group_info_contact,
                        popupMenu.menu)
            }
            // A new listener per popup carries this click's contact id and anchor view.
            val listener = ContactMenuItemClickListener(this, contactId, v)
            popupMenu.setOnMenuItemClickListener(listener)
            popupMenu.show()
        }
    }

    /**
     * Confirmation shown before removal. The title comes from the caller, while the message and OK
     * label are fixed here.
     */
    class RemoveContactDialog(val parent: ContactMenuItemClickListener, context: Context, titleRes: Int) : DialogBuilderBase(context, titleRes) {
        override fun getMessageRes(): Int {
            return R.string.crypto_dialog_remove_contact_info
        }

        override fun getOkButtonRes(): Int {
            return R.string.crypto_dialog_remove_contact_confirm
        }

        override fun onNegativeClick() {
        }

        override fun onPositiveClick() {
            // Reaches the listener through the menu listener, the click listener and the holder.
            // If the holder's listener is null, OK does nothing.
            parent.clickListener.holder.listener?.onRemoveMember(parent.contactId)
        }
    }

    class ContactMenuItemClickListener(val clickListener: ContactMenuClickListener, val contactId: String, val view: View) : PopupMenu.OnMenuItemClickListener {
        /**
         * Returns true for the four handled ids so the popup treats the click as consumed, and
         * false for any other item. Only removal asks for confirmation. The other three call the
         * holder's listener straight away with contactId and do nothing if it is null.
         */
        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            val item = menuItem;
            if (item.itemId == R.id.action_remove) {
                RemoveContactDialog(this, view.context, R.string.crypto_dialog_remove_contact_title).show()
                return true
            }

            if (item.itemId == R.id.action_make_admin) {
                clickListener.holder.listener?.onAddMember(contactId)
                return true
            }

            if (item.itemId == R.id.action_remove_admin) {
                clickListener.holder.listener?.onLeaveChat(contactId)
                return true
            }

            if (item.itemId == R.id.action_show_security_info) {
                clickListener.holder.listener?.onRenameChat(contactId)
                return true
            }
            return false
        }
    }
}

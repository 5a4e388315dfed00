/*
 * Rebuilds one of the info fragment's two contact lists whenever a member LiveData emits: id 0
 * refills participants and id 1 refills admins. Each emission refreshes the counts and header,
 * then clears the adapter and adds one ContactListItem per contact, in list order, with the
 * fragment as listener.
 */
package crypto.app.legacy.chat.info

import androidx.lifecycle.Observer
import app.contact.CryptoContact
import app.contacts.list.ContactListItem
import com.biokoda.biocoded.R

class MemberListObserver<T>(
    private val id: Int,
    private val fragment: GroupChatInfoFragment
) : Observer<T> {

    override fun onChanged(list: T) {
        when (id) {

            0 -> {
                val l = list as List<CryptoContact>
                fragment.updateCounts()
                // The header count is read from the view model's current members value, not the
                // emitted list; an unset value shows 0.
                fragment.participantHeaderTitle?.text = fragment.getResources().getString(
                    R.string.crypto_room_participants_title,
                    fragment.chatViewModel.members.value?.size ?: 0
                )
                // Clearing first means each emission replaces the list instead of appending to it;
                // an empty list leaves the adapter empty.
                fragment.participantsAdapter?.clear()
                val sz = l.size
                for (i in 0 until sz) {
                    fragment.participantsAdapter?.let { it ->
                        val item = ContactListItem()
                        val contact = l[i]
                        item.configure(contact, fragment.chatViewModel.isChatRoom(), false)
                        // Identifiers are offset per list, 500 plus index here and 600 plus index
                        // for admins, so the third participant gets 502 and the third admin gets
                        // 602.
                        item.withIdentifier(500L + i.toLong())
                        item.listener = fragment
                        // Uses the same rule as the fragment's menu: hasChatInfo() must be false
                        // and canManageMembers() true.
                        item.showMenu =
                            !fragment.chatViewModel.hasChatInfo() && fragment.chatViewModel.canManageMembers()

                        it.add(item)
                    }
                }
            }
            1 -> {
                val l = list as List<CryptoContact>
                fragment.updateCounts()
                fragment.adminHeaderTitle?.text = fragment.getResources().getString(
                    R.string.crypto_room_admins_title,
                    fragment.chatViewModel.selectedMembers.value?.size ?: 0
                )
                fragment.adminsAdapter?.clear()
                val sz = l.size
                for (i in 0 until sz) {
                    fragment.adminsAdapter?.let { it ->
                        val item = ContactListItem()
                        val contact = l[i]
                        // The third argument is true here and false for participants, which is the
                        // only difference in how the two lists configure items.
                        item.configure(contact, fragment.chatViewModel.isChatRoom(), true)
                        item.withIdentifier(600L + i.toLong())
                        item.listener = fragment
                        item.showMenu =
                            !fragment.chatViewModel.hasChatInfo() && fragment.chatViewModel.canManageMembers()

                        it.add(item)
                    }
                }
            }

            else -> throw NullPointerException()
        }
    }
}

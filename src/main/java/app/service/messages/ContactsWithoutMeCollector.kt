/*
 * Turns the group's user list into contacts, in list order. It skips the current user and users
 * without an id, and records in a shared flag whether the current user appeared. Each remaining id
 * is looked up through the contact repository.
 */
package app.service.messages

import app.contact.CryptoContact
import app.core.ServiceProvider
import crypto.app.proto.GroupChatUser
import kotlin.jvm.internal.Ref

/**
 * Helper class that collects contacts list excluding current user (me)
 */
class ContactsWithoutMeCollector(
    private val contacts: Ref.ObjectRef<List<GroupChatUser>>,
    private val myBiocodedId: String,
    private val foundSelf: Ref.BooleanRef
) {

    suspend fun collect(): List<CryptoContact> {
        val contactsWithoutMe = ArrayList<CryptoContact>()

        for (user in contacts.element) {
            val contact = when (val userId = user.biocoded_id) {
                myBiocodedId -> {
                    // The flag is only ever set to true here and is never reset.
                    foundSelf.element = true
                    null
                }
                else -> {
                    if (userId.isNullOrEmpty()) {
                        null
                    } else {
                        val contactRepository = ServiceProvider.getContactRepository()
                        contactRepository.getContactWithFallback(userId)
                    }
                }
            }

            // A null lookup result is dropped, so the output can be shorter than the input.
            if (contact != null) {
                contactsWithoutMe.add(contact)
            }
        }

        return contactsWithoutMe
    }
}

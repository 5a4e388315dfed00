package app.contacts.usecase

import android.Manifest
import android.content.pm.PackageManager
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import app.contact.sync.ContactSuggestionData
import app.contact.sync.ContactSyncData
import app.core.ServiceProvider
import com.haroldadmin.cnradapter.NetworkResponse
import crypto.app.proto.GenericErrorResp
import crypto.app.proto.UserSuggestionsReq
import crypto.app.proto.UserSuggestionsResp

/**
 * Reads the device address book for contact discovery and asks the server which of its phone
 * numbers and email addresses belong to users.
 */
class ContactDiscoveryHelper(private val useCase: ContactDiscoveryUseCase) {

    /**
     * The address-book contacts changed after [lastSyncEpoch] (seconds), each with whether it has
     * a phone number and an email address. Empty when the contacts permission is not granted.
     */
    fun fetchAndSaveContacts(lastSyncEpoch: Long): List<ContactSyncData> {
        val context = useCase.context
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return emptyList()
        }
        val resolver = context.contentResolver
        val withEmail = HashSet<String>()
        resolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Email.LOOKUP_KEY), null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                cursor.getString(0)?.let { withEmail.add(it) }
            }
        }
        val contacts = mutableListOf<ContactSyncData>()
        resolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
                ContactsContract.Contacts.HAS_PHONE_NUMBER
            ),
            ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " > ?",
            arrayOf((lastSyncEpoch * 1000).toString()),
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val lookupKey = cursor.getString(0) ?: continue
                val hasPhoneNumber = cursor.getInt(2) != 0
                val hasEmail = withEmail.contains(lookupKey)
                if (hasPhoneNumber || hasEmail) {
                    contacts.add(ContactSyncData(lookupKey, cursor.getString(1) ?: "", hasPhoneNumber, hasEmail))
                }
            }
        }
        return contacts
    }

    /** Sends every alias (phone number or email) of [contacts] to the suggestions API. */
    suspend fun requestSuggestions(contacts: List<ContactSuggestionData>): NetworkResponse<UserSuggestionsResp, GenericErrorResp> =
        ServiceProvider.getAppModule().getContactApi().contactSuggestions(UserSuggestionsReq(contacts.map { it.alias }))
}

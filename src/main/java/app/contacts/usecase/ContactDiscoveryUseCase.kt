/*
 * Finds which address-book contacts are also users of the service and stores them as suggestions.
 * The run starts from the content observer or the public entry points. It is one coroutine on the
 * app scope. When the sync queue is empty, it fills the queue from the address book (throttled to
 * once an hour unless forced). It then drains the queue in batches of 200: each entry becomes
 * phone and email aliases, the server resolves them, and the matches are saved. One in-memory flag
 * marks a run as active, so an overlapping call returns without running.
 */
package app.contacts.usecase

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.core.content.edit
import app.auth.session.TimeSync
import app.contact.sync.ContactSuggestionData
import app.core.AppController
import app.core.ServiceProvider
import crypto.app.proto.UserSuggestion
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber as Logger
import com.haroldadmin.cnradapter.NetworkResponse as ApiResult

class ContactDiscoveryUseCase(val context: Context) {

    /**
     * True only from the settings check until the finally block, and checked at the start of each
     * run.
     */
    private var contactsSyncing = false
    var pendingSync = false
    private val contentResolver: ContentResolver = context.contentResolver
    /**
     * Column order matters: the query loop reads index 0 as the raw number and index 1 as the
     * normalized number.
     */
    private val PROJECTION_PHONE =
        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
    private val PROJECTION_EMAIL = arrayOf(ContactsContract.CommonDataKinds.Email.ADDRESS)
    /**
     * Reads the address book into sync entries and sends alias lists to the server for matching.
     */
    private val contactManager = ContactDiscoveryHelper(this)

    /** The resolver BiocodedService registers [observer] with, on the address book. */
    val resolver: ContentResolver get() = contentResolver

    /** Set while [observer] is registered, so the service registers it once only. */
    var observerRegistered = false

    /** Each change of the address book starts a discovery run. */
    val observer: ContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            checkContacts()
        }
    }

    /** A discovery run with the stored epoch, throttled as [checkForBiocodedContacts] is. */
    fun checkContacts() = checkForBiocodedContacts()

    /**
     * [checkForBiocodedContacts] from a stored epoch kept as an Int.
     */
    fun checkForRegisteredContacts(lastSyncEpoch: Int, force: Boolean, doneHandler: (() -> Unit)?) =
        checkForBiocodedContacts(lastSyncEpoch.toLong(), force, doneHandler)

    /** [checkForRegisteredContacts] and [checkForBiocodedContacts] under the names the settings screens call. */
    fun discover(lastSyncEpoch: Int, force: Boolean, doneHandler: (() -> Unit)?) =
        checkForRegisteredContacts(lastSyncEpoch, force, doneHandler)
    /**
     * Same as discover, but takes the epoch as a Long, so no conversion is needed.
     */
    fun discoverContacts(lastSyncEpoch: Long, force: Boolean, doneHandler: (() -> Unit)?) =
        checkForBiocodedContacts(lastSyncEpoch, force, doneHandler)

    /**
     * The defaults are read when the call is made: the epoch stored after the last successful
     * fill, no forcing, and no callback.
     */
    fun checkForBiocodedContacts(lastSyncEpoch: Long = ServiceProvider.prefsHelper.cryptoPrefs.getInt(
        "contactDiscoveryLastEpoch", 0
    ).toLong(), force : Boolean = false ,  doneHandler: (() -> Unit)? = null) {
        AppController.appScope.launch {
            // A run already in progress makes this call return at once. The running flag is
            // left as it is on this path.
            if (contactsSyncing) {
                // The callback still runs once, so a caller waiting on it is released even though
                // nothing was done.
                doneHandler?.invoke()
                return@launch
            }
            try {
                val preferenceHelper = ServiceProvider.prefsHelper
                if(!preferenceHelper.isContactDiscoveryAllowed() || !preferenceHelper.isContactDiscoveryEnabled()) {
                    // This return passes through the finally block, which clears the flag and
                    // invokes the callback.
                    return@launch
                }
                contactsSyncing = true
                // Entries left in the queue from an earlier run are drained first, before any new
                // fill.
                val syncContacts =
                    ServiceProvider.contactDiscoveryRepository.getSyncContacts(200)
                var updatedSyncContacts = syncContacts
                if (syncContacts.isEmpty()) {
                    // The throttle compares against the stored epoch, not the lastSyncEpoch
                    // argument. With a stored 1000, a call at 4000 is skipped (4000 < 4600) and
                    // one at 4700 goes ahead.
                    if(!force && TimeSync.currentEpoch() < preferenceHelper.cryptoPrefs.getInt("contactDiscoveryLastEpoch", 0) + TimeUnit.HOURS.toSeconds(1) ) {
                        Logger.e("Sync too fast. Will try later")
                        return@launch
                    }
                    // lastSyncEpoch is passed on so the helper can limit what it reads. The
                    // address book is read on the IO dispatcher.
                    val contacts = withContext(Dispatchers.IO) { contactManager.fetchAndSaveContacts(lastSyncEpoch) }
                    if (contacts.isEmpty()) {
                        // Returning here leaves the stored epoch unchanged, so the next run is not
                        // throttled by this one.
                        return@launch
                    }
                    // The epoch is written before the entries are inserted, so a failure on insert
                    // still counts toward the hour limit.
                    preferenceHelper.cryptoPrefs.edit {
                        putInt("contactDiscoveryLastEpoch", TimeSync.currentEpoch())
                    }
                    ServiceProvider.contactDiscoveryRepository.insertSyncContacts(contacts)
                    updatedSyncContacts =
                        ServiceProvider.contactDiscoveryRepository.getSyncContacts(200)
                }
                val username = preferenceHelper.userName
                // The count is taken before the loop so the end of the run can tell whether the
                // stored suggestions really changed.
                val oldSuggestionCount = ServiceProvider.contactDiscoveryRepository.getBiocodedContactsCountAsync()
                var matches= 0
                // Each pass works on at most 200 queue entries and then re-reads the queue. The
                // loop ends when the query comes back empty.
                while (updatedSyncContacts.isNotEmpty()) {
                    val contacts = withContext(Dispatchers.IO) {
                        val contactSuggestions = mutableListOf<ContactSuggestionData>()
                        updatedSyncContacts.forEach { syncContact ->

                            val aliases = mutableListOf<ContactSuggestionData>()
                            // One contact can give several aliases, one per phone row and one per
                            // email row, all tagged with the same lookup key and display name.
                            if (syncContact.hasPhoneNumber) {
                                // phone number
                                contentResolver.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    PROJECTION_PHONE,
                                    ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "= ?",
                                    arrayOf(syncContact.lookupKey),
                                    null
                                )?.use { cursor ->
                                    if (cursor.moveToFirst()) {
                                        do {
                                            val number = cursor.getString(0)
                                            val altNumber = cursor.getString(1)
                                            // The normalized number is preferred. The raw number
                                            // is used only when no normalized form is stored, so
                                            // the server matches on a consistent format where
                                            // possible.
                                            val contactNumber: String = if (TextUtils.isEmpty(altNumber)) {
                                                number
                                            } else {
                                                altNumber
                                            }
                                            aliases.add(
                                                ContactSuggestionData(
                                                    syncContact.lookupKey,
                                                    syncContact.displayName,
                                                    contactNumber,
                                                    true,
                                                    false
                                                )
                                            )
                                        } while (cursor.moveToNext())
                                    }
                                }
                            }
                            if (syncContact.hasEmail) {
                                // email
                                contentResolver.query(
                                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                    PROJECTION_EMAIL,
                                    ContactsContract.CommonDataKinds.Email.LOOKUP_KEY + "= ?",
                                    arrayOf(syncContact.lookupKey),
                                    null
                                )?.use { cursor ->
                                    if (cursor.moveToFirst()) {
                                        do {
                                            val contactEmail = cursor.getString(0)
                                            aliases.add(
                                                ContactSuggestionData(
                                                    syncContact.lookupKey,
                                                    syncContact.displayName,
                                                    contactEmail,
                                                    false,
                                                    true
                                                )
                                            )
                                        } while (cursor.moveToNext())
                                    }
                                }
                            }
                            // Contacts whose queries return no rows add nothing to the batch.
                            contactSuggestions.addAll(aliases)
                        }
                        contactSuggestions
                    }

                    // Suggestions for the user's own name and for people already in contacts are
                    // dropped. Each remaining match is mapped back to the first local alias whose
                    // text equals the returned value, and suggestions with no such alias are
                    // dropped.
                    val biocodedContacts = resolveBiocodedContact(
                        contacts
                    ).filter { resolved ->
                        resolved.biocoded_id != username && !ServiceProvider.contactRepository.hasContact(
                            resolved.biocoded_id
                        )
                    }.mapNotNull { suggestion ->
                        contacts.find { contactData ->
                            contactData.alias.equals(suggestion.contact_value)
                        }
                    }

                    matches += biocodedContacts.size
                    ServiceProvider.contactDiscoveryRepository.insertContactSuggestions(biocodedContacts)
                    // The batch is removed even when the server gave no matches or failed, so
                    // those entries are not sent again by a later pass.
                    ServiceProvider.contactDiscoveryRepository.deleteAliases(updatedSyncContacts)
                    updatedSyncContacts =
                        ServiceProvider.contactDiscoveryRepository.getSyncContacts(200)
                }
                val newCount = ServiceProvider.contactDiscoveryRepository.getBiocodedContactsCountAsync()
                // A notification is shown only when this run matched something and the stored
                // count moved.
                if (matches > 0 && newCount != oldSuggestionCount) {
                    // new matches found, refresh the suggestion count
                    AppController.getInstance().notificationsUseCase.showContactDiscovery()
                }
            } finally {
                // Clearing the flag here covers early returns and exceptions alike, so a failed
                // run does not block later ones.
                contactsSyncing = false
                doneHandler?.invoke()
            }
        }
    }

    /**
     * The request runs on the IO dispatcher. Any non-success result, a status other than "ok", or
     * an empty list all give an empty result. Callers therefore cannot tell a failure apart from
     * no matches.
     */
    suspend fun resolveBiocodedContact(contacts: List<ContactSuggestionData>): List<UserSuggestion> {
        val response = withContext(Dispatchers.IO) { contactManager.requestSuggestions(contacts) }
        Logger.d("Response is $response")
        // The body is checked for a non-empty list first, which keeps the non-null assertion on
        // the next line from failing.
        return if (response is ApiResult.Success && response.body?.status == "ok" && !response.body?.suggestions.isNullOrEmpty()) {
            response.body?.suggestions!!
        } else {
            listOf()
        }
    }
}

/*
 * Reads and changes the local contact table through the session DAO from ServiceProvider, and
 * sends contact actions and removals to the contact API. Most suspend methods move their database
 * work onto Dispatchers.IO with withContext, several by passing action objects cast to suspend
 * lambdas. A few plain functions query on the caller's thread instead. Lookups wrap each entity in
 * a CryptoContact, and the fallback variants build a placeholder from the id when no row exists.
 * The class holds no state; each call fetches the DAO or API from ServiceProvider again.
 */
package app.contact2

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import app.contact.ContactSyncKey
import app.contact.ContactWithPhoto
import app.contact.CryptoContact
import app.core.ServiceProvider
import crypto.app.proto.UserContactAction
import crypto.app.proto.UserContactActionReq
import crypto.app.proto.UserContactActionResp
import crypto.app.proto.UserContactRemoveReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import com.haroldadmin.cnradapter.NetworkResponse

class ContactRepository {

    /**
     * The flow emits exactly one list, computed on IO by GetAllContactsAction, and then completes,
     * so collectors do not see later table changes.
     */
    suspend fun loadContacts(excludeSelf: Boolean = false): Flow<List<ContactEntity>> = flow {
        emit(withContext(Dispatchers.IO,
            GetAllContactsAction(excludeSelf, null) as suspend CoroutineScope.() -> List<ContactEntity>))
        }

    fun queryContacts(searchText: String = "", filterByGroup: String = ""): PagingSource<Int, ContactEntity> {
        // With no search text and no group filter, the DAO's own paged query is used and the raw
        // SQL below is skipped.
        if (searchText.isEmpty() && filterByGroup.isEmpty()) {
            return ServiceProvider.getSessionDao().pagedContacts()
        }
        // Escaping makes REGEXP match the typed text literally, so "a.b" becomes "a\.b" and the
        // dot no longer matches any character.
        val escapedSearch = escapeRegex(searchText)
        // The order must match the four placeholders: three name columns, then sourceId. The
        // search pattern is not anchored, so it matches anywhere inside a name.
        val replaceCondition = listOf<Any>(escapedSearch, escapedSearch, escapedSearch, filterByGroup)
        // Only accepted, non-pending rows are returned, one per cryptoId. Favorites come first.
        // Rows are then sorted case-insensitively by displayName, or by firstName when displayName
        // is empty or null, and finally by lastName.
        return ServiceProvider.getSessionDao().queryPaged(
        SimpleSQLiteQuery(("SELECT * FROM Contact WHERE " +
                "isPending = 0 AND isAccepted != 0 AND (firstName REGEXP ? OR lastName REGEXP ? OR displayname REGEXP ?) AND sourceId REGEXP ? GROUP BY cryptoId ORDER BY isFavorite DESC, " +
                "CASE " +
                "displayName == '' OR displayName IS NULL " +
                "WHEN 1 THEN firstName " +
                "ELSE displayName " +
                "END COLLATE NOCASE ASC, lastName COLLATE NOCASE ASC"),
                replaceCondition.toTypedArray<Any>()))
    }

    /**
     * Each regex metacharacter is prefixed with a backslash, where $0 is the whole match; for
     * example "a+b(" becomes "a\+b\(".
     */
    private fun escapeRegex(text: String): String =
        text.replace(Regex("[\\\\.^$|?*+()\\[\\]{}]"), "\\\\$0")

    /**
     * Returns true only when the call succeeds and the body's status is "ok". An error response, a
     * null body or any other status gives false.
     */
    suspend fun apiContactAction(uid: String?, action: UserContactAction): Boolean {
        val result = withContext(Dispatchers.IO) {
            val api = ServiceProvider.getAppModule().getContactApi()
            val actionReq = UserContactActionReq(uid, action)
            api.contactAction(actionReq)
        }
        println("Response is $result")
        val semanticsStatus = when (result) {
            is NetworkResponse.Success<*> -> {
                result.body as UserContactActionResp?
            }
            else -> null
        }
        val status = semanticsStatus?.status == "ok"
        return status
    }

    /**
     * A null or empty query loads every contact. Otherwise the query is passed to the group
     * lookup, and each row is wrapped in a CryptoContact.
     */
    suspend fun getAllAvailableContacts(query: String?): List<CryptoContact> {
        val data = withContext(Dispatchers.IO) {
            ServiceProvider.getSessionDao().let {
                if (query.isNullOrEmpty()) {
                    it.getAllContacts()
                } else
                    // search term with a leading wildcard
                    it.getContactsByGroup("%$query")
            }
        }
        return data.map { CryptoContact(it) }
    }

    suspend fun getAllExcludingContacts(excluding: List<String>?, query: String? = null): List<CryptoContact> {
        // Without exclusions, this delegates so the same query handling as getAllAvailableContacts
        // applies.
        if (excluding.isNullOrEmpty()) {
            return getAllAvailableContacts(query).let { return@let it }
        }
        val data = withContext(Dispatchers.IO) {
            ServiceProvider.getSessionDao().let {
                if (query.isNullOrEmpty()) {
                    it.getContactsExcluding(excluding)
                } else
                    // search term with a leading wildcard
                    it.findByIdsAndSource(excluding, "%$query")
            }
        }
        return data.map { CryptoContact(it) }
    }

    suspend fun getContact(cryptoId: String?): CryptoContact? {
        // A null or empty id returns null without touching the database.
        if (cryptoId.isNullOrEmpty())
            return null
        val entity = withContext(Dispatchers.IO) { ServiceProvider.getSessionDao().getContactById(cryptoId) } ?: return null
        return CryptoContact(entity)
    }

    /**
     * A missing row yields a placeholder built from cryptoId for both constructor arguments, so
     * callers never receive null.
     */
    suspend fun getContactWithFallback(cryptoId: String): CryptoContact {
        val contactUniversity = withContext(Dispatchers.IO) {
            ServiceProvider.getSessionDao().getContactById(cryptoId)
        } ?: return CryptoContact(cryptoId, cryptoId)
        return CryptoContact(contactUniversity)
    }

    /**
     * Same result as getContactWithFallback, but the DAO call runs on the caller's thread.
     */
    fun getContactOrPlaceholder(cryptoId: String): CryptoContact {
        val contactEntity = ServiceProvider.getSessionDao().getContactById(cryptoId) ?: return CryptoContact(cryptoId, cryptoId)
        return CryptoContact(contactEntity)
    }

    suspend fun hasContact(cryptoId: String?): Boolean {

        if (cryptoId.isNullOrEmpty())
            return false
        // Existence is checked by loading the full row through getContact.
        return getContact(cryptoId) != null
    }

    /**
     * A null list is sent as an empty list. The response is only printed, so failures are not
     * reported to the caller.
     */
    suspend fun apiRemoveContact(cids: List<String>?) {
        val api = ServiceProvider.getAppModule().getContactApi()
        val result = api.removeContact(UserContactRemoveReq(cids.orEmpty()))
        println("Response is $result")
    }

    suspend fun clearContacts() {
        // Runs ClearContactsAction on IO and returns once it has finished.
        withContext(Dispatchers.IO, ClearContactsAction(null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The three sync and photo reads below each run their action on IO and return its list.
     */
    suspend fun getAllForSync(): List<ContactEntity> =
        withContext(Dispatchers.IO, GetAllForSyncAction(null) as suspend CoroutineScope.() -> List<ContactEntity>)

    suspend fun getAllForSyncSpim(): List<ContactSyncKey> =
        withContext(Dispatchers.IO, GetAllForSyncSpimAction(null) as suspend CoroutineScope.() -> List<ContactSyncKey>)

    suspend fun getAllWithPhotos(): List<ContactWithPhoto> =
        withContext(Dispatchers.IO, GetAllWithPhotosAction(null) as suspend CoroutineScope.() -> List<ContactWithPhoto>)

    /** insert is written and delete removed in one transaction. */
    suspend fun syncContacts(insert: List<ContactEntity>, delete: List<ContactEntity>) {
        withContext(Dispatchers.IO, SyncContactsAction(insert, delete, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Marks the ids in conflicts as name-in-conflict and the ids in editable as contact-editable. */
    suspend fun resolveSync(conflicts: Set<String>, editable: Set<String>) {
        withContext(Dispatchers.IO, ResolveSyncAction(conflicts, editable, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Deletes the contact rows that came from the given circles (source ids and types). */
    suspend fun removeCircles(sourceIds: List<String>, sourceTypes: List<String>) {
        withContext(Dispatchers.IO, RemoveCirclesAction(sourceIds, sourceTypes, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The pending contacts (invites received), at most [limit]; the flow follows the table. */
    suspend fun processPendingFlow(limit: Int): Flow<List<ContactEntity>> =
        withContext(Dispatchers.IO, GetAllPendingContactsAction(limit, null) as suspend CoroutineScope.() -> Flow<List<ContactEntity>>)

    /** The contacts that did not accept yet (invites sent), at most [limit]; the flow follows the table. */
    suspend fun processNotAcceptedFlow(limit: Int): Flow<List<ContactEntity>> =
        withContext(Dispatchers.IO, GetAllNotAcceptedContactsAction(limit, null) as suspend CoroutineScope.() -> Flow<List<ContactEntity>>)

    /**
     * The photo URI write runs on IO.
     */
    suspend fun setPhotoUri(cryptoId: String, photoUri: String) {
        withContext(Dispatchers.IO) { ServiceProvider.getSessionDao().setPhotoUri(cryptoId, photoUri) }
    }

    /**
     * A synchronous counterpart of getContact: a null or empty identifier returns null, and the
     * lookup runs on the caller's thread.
     */
    fun findContact(identifier: String?): CryptoContact? {
        if (identifier.isNullOrEmpty()) {
            return null
        }
        val contact = ServiceProvider.getSessionDao().getContactById(identifier)
        return if (contact != null) {
            CryptoContact(contact)
        } else return null
    }

}

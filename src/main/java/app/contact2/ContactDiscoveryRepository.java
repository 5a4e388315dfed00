/*
 * Offers suspend-style entry points for the contact suggestion and contact sync tables. Each
 * public method builds one SuspendLambda action and hands it to CoroutineUtils.withContext,
 * together with the IO dispatcher and the caller's continuation. The actions are built with a null
 * completion; their create() later makes the copy that is bound to the real continuation and calls
 * the DAO. Methods typed Unit pass COROUTINE_SUSPENDED straight back so the caller is resumed
 * later, and otherwise drop the action's value and return Unit. The query methods return the
 * withContext result unchanged.
 */
package app.contact2;

import java.util.List;

import app.contact.CryptoContact;
import app.contact.sync.ContactSuggestionData;
import app.contact.sync.ContactSyncData;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

public final class ContactDiscoveryRepository {
    /**
     * The DAO deletes rows whose alias column equals the argument. A null alias is bound as NULL,
     * and since alias = NULL is never true in SQL, no row is removed.
     */
    public final Object deleteContactSuggestion(String alias, Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new DeleteContactSuggestionAction(alias, null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Each contact's cryptoId is used as the alias to delete. The whole list runs inside one outer
     * transaction, so one failing delete leaves all of them uncommitted.
     */
    public final Object deleteSuggestionContacts(List<CryptoContact> contacts, Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new DeleteSuggestionContactsAction(contacts, null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns at most limit rows read by ContactSyncDao.getSyncContacts, already converted to
     * ContactSyncData and kept in cursor order.
     */
    public final Object getSyncContacts(int limit, Continuation<? super List<ContactSyncData>> completion) {
        return CoroutineUtils.withContext(Dispatchers.getIO(), new GetSyncContactsAction(limit, null), completion);
    }

    public final Object insertSyncContacts(List<ContactSyncData> contacts, Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new InsertSyncContactsCoroutine(contacts, null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Removes the given contacts from the sync queue; only their lookup keys count.
     */
    public final Object deleteAliases(List<ContactSyncData> contacts, Continuation<? super Unit> completion) {
        // Each entry must still carry a non-null lookupKey and displayName, because converting it
        // to ContactSyncEntity checks both before the delete runs.
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new DeleteSyncContactsAction(contacts, null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object insertContactSuggestions(List<ContactSuggestionData> contactSuggestions, Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new InsertContactSuggestionsCoroutine(contactSuggestions, null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object deleteAllContactSuggestions(Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new DeleteAllContactSuggestions(null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * The stored contact suggestions; the flow follows the table.
     */
    public final Object processSuggestionsFlow(Continuation<? super Flow<List<ContactSuggestionEntity>>> completion) {
        return CoroutineUtils.withContext(Dispatchers.getIO(), new GetContactSuggestionsCoroutine(null), completion);
    }

    /**
     * The number of stored contact suggestions.
     */
    public final Object getBiocodedContactsCountAsync(Continuation<? super Long> completion) {
        // The count arrives boxed as a Long and only counts rows whose lookupId is not NULL.
        return CoroutineUtils.withContext(Dispatchers.getIO(), new GetContactSuggestionCountAction(null), completion);
    }
}

package app.contact2;

import java.util.List;

import app.contact.CryptoContact;
import app.contact.sync.ContactSyncData;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.q0;

/**
 * Each call runs its DAO action inside withContext on q0.b_4.
 */
public final class ContactDiscoveryRepository {
    /**
     * If withContext suspends, the COROUTINE_SUSPENDED marker is passed back unchanged so the
     * caller suspends too. Any other result means the delete already finished, and Unit is
     * returned.
     */
    public final Object deleteContactSuggestion(String alias, j1.p.d<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(q0.b_4, new DeleteContactSuggestionAction(alias, null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object deleteSuggestionContacts(List<CryptoContact> contacts, j1.p.d<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(q0.b_4, new DeleteSuggestionContactsAction(contacts, null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the withContext result directly: either the suspension marker or the mapped list.
     */
    public final Object getSyncContacts(int limit, j1.p.d<? super List<ContactSyncData>> completion) {
        return CoroutineUtils.withContext(q0.b_4, new GetSyncContactsAction(limit, null), completion);
    }
}

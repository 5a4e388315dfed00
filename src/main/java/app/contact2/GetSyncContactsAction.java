/*
 * Coroutine body behind getSyncContacts. invokeSuspend reads up to $limit rows through the
 * ContactSyncDao from ServiceProvider.getKeyDao(), wraps each ContactSyncEntity in a
 * ContactSyncData, and returns the new list in cursor order. create() copies the limit into a
 * fresh instance bound to the real continuation, and invoke() chains create() and invokeSuspend.
 * No step suspends.
 */
package app.contact2;

import java.util.ArrayList;
import java.util.Collection;

import app.contact.sync.ContactSyncData;
import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$getSyncContacts$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class GetSyncContactsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $limit;
    public CoroutineScope scope;

    public GetSyncContactsAction(int limit, Continuation completion) {
        super(2, completion);
        this.$limit = limit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetSyncContactsAction getSyncContactsAction = new GetSyncContactsAction(this.$limit, completion);
        getSyncContactsAction.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) getSyncContactsAction;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((GetSyncContactsAction) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // The limit goes straight into the SQL LIMIT, so 0 yields an empty list and a negative
        // value reads every row.
        Iterable<ContactSyncEntity> syncContacts = ServiceProvider.getKeyDao().getSyncContacts(this.$limit);
        Collection arrayList = new ArrayList(CoroutineUtils.collectionSizeOrDefault(syncContacts, 10));
        for (ContactSyncEntity contactSyncEntity : syncContacts) {
            arrayList.add(new ContactSyncData(contactSyncEntity));
        }
        // Returned as a plain Collection, which the repository hands back typed as
        // List<ContactSyncData>.
        return arrayList;
    }
}

/*
 * Coroutine body behind deleteAliases. invokeSuspend turns each ContactSyncData into a
 * ContactSyncEntity and passes the whole list to deleteSyncContacts on the ContactSyncDao from
 * ServiceProvider.getKeyDao(), which removes rows by lookupId. create() copies the captured list
 * into a fresh instance bound to the real continuation, and invoke() chains create() and
 * invokeSuspend. No step suspends.
 */
package app.contact2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$deleteSyncContacts$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteSyncContactsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $contacts;
    public CoroutineScope scope;

    public DeleteSyncContactsAction(List contacts, Continuation completion) {
        super(2, completion);
        this.$contacts = contacts;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        DeleteSyncContactsAction deleteSyncContactsAction = new DeleteSyncContactsAction(this.$contacts, completion);
        deleteSyncContactsAction.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) deleteSyncContactsAction;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((DeleteSyncContactsAction) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        ContactSyncDao keyDao = ServiceProvider.getKeyDao();
        Iterable<ContactSyncData> iterable = this.$contacts;
        // Every element is converted before any delete runs, so an entry with a null lookupKey or
        // displayName throws here and nothing is deleted.
        Collection arrayList = new ArrayList(CoroutineUtils.collectionSizeOrDefault(iterable, 10));
        for (ContactSyncData contactSyncData : iterable) {
            arrayList.add(new ContactSyncEntity(contactSyncData));
        }
        // The built list keeps the input order, and deleteSyncContacts removes all of them inside
        // one transaction.
        keyDao.deleteSyncContacts((List) arrayList);
        return Unit.INSTANCE;
    }
}

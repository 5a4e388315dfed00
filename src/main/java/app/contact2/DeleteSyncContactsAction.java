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

/**
 * Coroutine body removing the ContactSync rows that match a list of ContactSyncData.
 */
@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$deleteSyncContacts$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteSyncContactsAction extends j1.p.l.a.h implements j1.s.a.p {
    public final List $contacts;
    public CoroutineScope scope;

    public DeleteSyncContactsAction(List contacts, j1.p.d completion) {
        super(2, completion);
        this.$contacts = contacts;
    }

    @Override
    public final j1.p.d<Unit> b(Object value, j1.p.d<?> completion) {
        j1.s.b.k.g(completion, "completion");
        DeleteSyncContactsAction deleteSyncContactsAction = new DeleteSyncContactsAction(this.$contacts, completion);
        deleteSyncContactsAction.scope = (CoroutineScope) value;
        return (j1.p.d<Unit>) (j1.p.d) deleteSyncContactsAction;
    }

    @Override
    public final Object l(Object value, Object completion) {
        return ((DeleteSyncContactsAction) (j1.p.d) b(value, (j1.p.d) completion)).p(Unit.INSTANCE);
    }

    @Override
    public final Object p(Object result) {
        CoroutineUtils.throwOnFailure(result);
        ContactSyncDao keyDao = ServiceProvider.getKeyDao();
        // This raw List is read as ContactSyncData. An element of another type throws
        // ClassCastException before any delete runs, because the conversion loop finishes first.
        Iterable<ContactSyncData> iterable = this.$contacts;
        Collection arrayList = new ArrayList(CoroutineUtils.collectionSizeOrDefault(iterable, 10));
        for (ContactSyncData contactSyncData : iterable) {
            // Only lookupId decides which rows are removed. The delete matches on lookupId alone,
            // so contactName and the flags are carried along but ignored.
            arrayList.add(new ContactSyncEntity(contactSyncData));
        }
        keyDao.deleteSyncContacts((List) arrayList);
        return Unit.INSTANCE;
    }
}

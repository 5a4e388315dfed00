package app.contact2;

import java.util.ArrayList;
import java.util.Collection;

import app.contact.sync.ContactSyncData;
import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body reading up to $limit rows of ContactSync and returning them as ContactSyncData,
 * in the order the DAO returned them.
 */
@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$getSyncContacts$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class GetSyncContactsAction extends j1.p.l.a.h implements j1.s.a.p {
    public final int $limit;
    public CoroutineScope scope;

    public GetSyncContactsAction(int limit, j1.p.d completion) {
        super(2, completion);
        this.$limit = limit;
    }

    @Override
    public final j1.p.d<Unit> b(Object value, j1.p.d<?> completion) {
        j1.s.b.k.g(completion, "completion");
        GetSyncContactsAction getSyncContactsAction = new GetSyncContactsAction(this.$limit, completion);
        getSyncContactsAction.scope = (CoroutineScope) value;
        return (j1.p.d<Unit>) (j1.p.d) getSyncContactsAction;
    }

    @Override
    public final Object l(Object value, Object completion) {
        return ((GetSyncContactsAction) (j1.p.d) b(value, (j1.p.d) completion)).p(Unit.INSTANCE);
    }

    // Returns the list as Object; the repository hands it out as List<ContactSyncData>.
    @Override
    public final Object p(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Iterable<ContactSyncEntity> syncContacts = ServiceProvider.getKeyDao().getSyncContacts(this.$limit);
        // The size argument is only the ArrayList's initial capacity. It does not cap the result,
        // which holds one entry per entity read.
        Collection arrayList = new ArrayList(CoroutineUtils.collectionSizeOrDefault(syncContacts, 10));
        for (ContactSyncEntity contactSyncEntity : syncContacts) {
            arrayList.add(new ContactSyncData(contactSyncEntity));
        }
        return arrayList;
    }
}

/*
 * Runs one suspend step that stores a batch of sync contacts. invokeSuspend converts each
 * ContactSyncData in $contacts into a ContactSyncEntity. It passes the whole list to
 * insertSyncContacts on the ContactSyncDao from ServiceProvider.getKeyDao. create gives each start
 * a new instance carrying the same list, and invoke runs it straight through with no suspension.
 */
package app.contact2;

import app.contact.sync.ContactSyncData;
import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.List;

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$insertSyncContacts$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class InsertSyncContactsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope p$;
    public final List $contacts;

    public InsertSyncContactsCoroutine(List list, Continuation completion) {
        super(2, completion);
        this.$contacts = list;
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        InsertSyncContactsCoroutine coroutine = new InsertSyncContactsCoroutine(this.$contacts, completion);
        coroutine.p$ = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    public final Object invoke(Object obj, Object completion) {
        return ((InsertSyncContactsCoroutine)(Continuation)create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.checkResult(obj);
        // The DAO is fetched before the conversion loop, so it is obtained even when the input
        // list is empty.
        ContactSyncDao dao = ServiceProvider.getKeyDao();
        List<ContactSyncData> list = this.$contacts;
        ArrayList arrayList = new ArrayList(CoroutineUtils.collectionSizeOrDefault((Iterable) list, 10));
        // Each element is cast to ContactSyncData as it is read; an element of another type throws
        // ClassCastException and nothing is written.
        for (ContactSyncData contactData : list) {
            arrayList.add(new ContactSyncEntity(contactData));
        }
        // One call writes the full batch; an empty input still makes the call, with an empty list.
        dao.insertSyncContacts(arrayList);
        return Unit.INSTANCE;
    }
}

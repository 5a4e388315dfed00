/*
 * Runs one suspend step that stores a batch of suggestions. The list captured in $contacts is
 * converted element by element into ContactSuggestionEntity objects and written in a single
 * insertSuggestions call on the sync DAO. invoke goes through create, which builds a fresh
 * instance carrying the same list and the new completion, then runs invokeSuspend to the end
 * without suspending.
 */
package app.contact2;

import app.contact.sync.ContactSuggestionData;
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

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$insertContactSuggestions$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class InsertContactSuggestionsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope p$;
    // Captured input list; it is raw, so element types are checked only when each element is cast
    // during iteration.
    public final List $contacts;

    public InsertContactSuggestionsCoroutine(List list, Continuation completion) {
        super(2, completion);
        this.$contacts = list;
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        InsertContactSuggestionsCoroutine coroutine = new InsertContactSuggestionsCoroutine(this.$contacts, completion);
        coroutine.p$ = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    public final Object invoke(Object obj, Object completion) {
        return ((InsertContactSuggestionsCoroutine)(Continuation)create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.checkResult(obj);
        List<ContactSuggestionData> list = this.$contacts;
        ArrayList arrayList = new ArrayList(CoroutineUtils.collectionSizeOrDefault((Iterable) list, 10));
        // Each element is cast to ContactSuggestionData as it is read, so an element of another
        // type throws ClassCastException before anything is inserted.
        for (ContactSuggestionData contactData : list) {
            arrayList.add(new ContactSuggestionEntity(contactData));
        }
        ServiceProvider.getSyncDao().insertSuggestions(arrayList);
        return Unit.INSTANCE;
    }
}

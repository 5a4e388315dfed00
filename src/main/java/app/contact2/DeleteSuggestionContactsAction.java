/*
 * Coroutine body behind deleteSuggestionContacts. It holds the list of CryptoContact and passes it
 * whole to _deleteSuggestionContacts on the DAO from ServiceProvider.getSyncDao(), which deletes
 * by each contact's cryptoId. create() carries the same list reference into a fresh instance bound
 * to the real continuation. invoke() chains create() and invokeSuspend. Nothing suspends, so the
 * result is Unit once the deletes return.
 */
package app.contact2;

import java.util.List;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$deleteSuggestionContacs$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteSuggestionContactsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Raw list whose elements are passed on to the DAO as CryptoContact.
    public final List $contacts;
    public CoroutineScope scope;

    public DeleteSuggestionContactsAction(List contacts, Continuation completion) {
        super(2, completion);
        this.$contacts = contacts;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        DeleteSuggestionContactsAction deleteSuggestionContactsAction = new DeleteSuggestionContactsAction(this.$contacts, completion);
        deleteSuggestionContactsAction.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) deleteSuggestionContactsAction;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((DeleteSuggestionContactsAction) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getSyncDao()._deleteSuggestionContacts(this.$contacts);
        return Unit.INSTANCE;
    }
}

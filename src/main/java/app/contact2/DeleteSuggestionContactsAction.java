package app.contact2;

import java.util.List;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body deleting suggestions by the aliases of a contact list, all inside one outer DAO
 * transaction.
 */
@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$deleteSuggestionContacs$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteSuggestionContactsAction extends j1.p.l.a.h implements j1.s.a.p {
    // This is a raw List, but the DAO iterates it as CryptoContact. An element of another type
    // throws ClassCastException when the delete loop reaches it.
    public final List $contacts;
    public CoroutineScope scope;

    public DeleteSuggestionContactsAction(List contacts, j1.p.d completion) {
        super(2, completion);
        this.$contacts = contacts;
    }

    @Override
    public final j1.p.d<Unit> b(Object value, j1.p.d<?> completion) {
        j1.s.b.k.g(completion, "completion");
        // The same list object goes to each new instance; it is not copied, so later changes to it
        // are seen when p runs.
        DeleteSuggestionContactsAction deleteSuggestionContactsAction = new DeleteSuggestionContactsAction(this.$contacts, completion);
        deleteSuggestionContactsAction.scope = (CoroutineScope) value;
        return (j1.p.d<Unit>) (j1.p.d) deleteSuggestionContactsAction;
    }

    @Override
    public final Object l(Object value, Object completion) {
        return ((DeleteSuggestionContactsAction) (j1.p.d) b(value, (j1.p.d) completion)).p(Unit.INSTANCE);
    }

    @Override
    public final Object p(Object result) {
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getSyncDao()._deleteSuggestionContacts(this.$contacts);
        return Unit.INSTANCE;
    }
}

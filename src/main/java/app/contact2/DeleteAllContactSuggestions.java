package app.contact2;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that clears every suggestion row through the sync DAO. p makes no suspending
 * calls, so the delete completes in a single call.
 */
@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$deleteAllContactSuggetsions$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteAllContactSuggestions extends j1.p.l.a.h implements j1.s.a.p {
    public CoroutineScope scope;

    public DeleteAllContactSuggestions(j1.p.d completion) {
        super(2, completion);
    }

    // Each invocation gets a fresh instance bound to the given scope and completion; the instance
    // built with a null completion only serves as a template.
    @Override
    public final j1.p.d<Unit> b(Object value, j1.p.d<?> completion) {
        j1.s.b.k.g(completion, "completion");
        DeleteAllContactSuggestions deleteAllContactSuggestions = new DeleteAllContactSuggestions(completion);
        deleteAllContactSuggestions.scope = (CoroutineScope) value;
        return (j1.p.d<Unit>) (j1.p.d) deleteAllContactSuggestions;
    }

    @Override
    public final Object l(Object value, Object completion) {
        return ((DeleteAllContactSuggestions) (j1.p.d) b(value, (j1.p.d) completion)).p(Unit.INSTANCE);
    }

    @Override
    public final Object p(Object result) {
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getSyncDao()._deleteAllContactSuggestions();
        return Unit.INSTANCE;
    }
}

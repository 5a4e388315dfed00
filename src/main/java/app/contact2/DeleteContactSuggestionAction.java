package app.contact2;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body deleting the suggestion rows whose alias equals $alias. A null $alias deletes
 * nothing, because the DAO matches with "alias = ?".
 */
@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$deleteContactSuggestion$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteContactSuggestionAction extends j1.p.l.a.h implements j1.s.a.p {
    public final String $alias;
    public CoroutineScope scope;

    public DeleteContactSuggestionAction(String alias, j1.p.d completion) {
        super(2, completion);
        this.$alias = alias;
    }

    // The alias is copied into each fresh instance, so every run deletes the alias the action was
    // created with.
    @Override
    public final j1.p.d<Unit> b(Object value, j1.p.d<?> completion) {
        j1.s.b.k.g(completion, "completion");
        DeleteContactSuggestionAction deleteContactSuggestionAction = new DeleteContactSuggestionAction(this.$alias, completion);
        deleteContactSuggestionAction.scope = (CoroutineScope) value;
        return (j1.p.d<Unit>) (j1.p.d) deleteContactSuggestionAction;
    }

    @Override
    public final Object l(Object value, Object completion) {
        return ((DeleteContactSuggestionAction) (j1.p.d) b(value, (j1.p.d) completion)).p(Unit.INSTANCE);
    }

    @Override
    public final Object p(Object result) {
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getSyncDao()._deleteContactSuggestion(this.$alias);
        return Unit.INSTANCE;
    }
}

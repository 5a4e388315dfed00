/*
 * Coroutine body behind deleteContactSuggestion. It captures the alias and passes it to
 * _deleteContactSuggestion on the DAO from ServiceProvider.getSyncDao(). create() copies the
 * captured alias into a fresh instance bound to the real continuation. invoke() runs create() and
 * then invokeSuspend. The body has no suspension point, so it returns Unit directly once the
 * delete finishes or throws.
 */
package app.contact2;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$deleteContactSuggestion$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteContactSuggestionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $alias;
    public CoroutineScope scope;

    public DeleteContactSuggestionAction(String alias, Continuation completion) {
        super(2, completion);
        this.$alias = alias;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The alias is carried over unchanged, so every instance made from one template deletes
        // the same alias.
        DeleteContactSuggestionAction deleteContactSuggestionAction = new DeleteContactSuggestionAction(this.$alias, completion);
        deleteContactSuggestionAction.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) deleteContactSuggestionAction;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((DeleteContactSuggestionAction) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getSyncDao()._deleteContactSuggestion(this.$alias);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body behind ContactDiscoveryRepository.deleteAllContactSuggestions. create() makes a
 * fresh instance bound to the given continuation and stores the scope. invoke() runs create() and
 * then invokeSuspend. invokeSuspend calls _deleteAllContactSuggestions on the DAO from
 * ServiceProvider.getSyncDao(). Nothing in the body suspends, so once the delete returns the
 * result is Unit.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$deleteAllContactSuggetsions$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteAllContactSuggestions extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public DeleteAllContactSuggestions(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        DeleteAllContactSuggestions deleteAllContactSuggestions = new DeleteAllContactSuggestions(completion);
        deleteAllContactSuggestions.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) deleteAllContactSuggestions;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // invoke() always runs on a new instance from create(), so the template instance built
        // with a null completion is never itself resumed.
        return ((DeleteAllContactSuggestions) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getSyncDao()._deleteAllContactSuggestions();
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body behind getBiocodedContactsCountAsync. invokeSuspend asks the DAO from
 * ServiceProvider.getSyncDao() for its row count and returns it as a boxed Long. create() makes a
 * fresh instance bound to the real continuation, and invoke() chains create() and invokeSuspend.
 * Nothing suspends, so the count is returned directly as the coroutine result.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactDiscoveryRepository$getContactSuggestionCount$2", f = "ContactDiscoveryRepository.kt", l = {}, m = "invokeSuspend")
public final class GetContactSuggestionCountAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public GetContactSuggestionCountAction(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetContactSuggestionCountAction getContactSuggestionCountAction = new GetContactSuggestionCountAction(completion);
        getContactSuggestionCountAction.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) getContactSuggestionCountAction;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((GetContactSuggestionCountAction) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // The primitive count is boxed because the coroutine result travels as Object.
        return new Long(ServiceProvider.getSyncDao().getCount());
    }
}

/*
 * Suspend body that hands a list of ClientRiskEvent messages to the risk event DAO from
 * ServiceProvider for storage, then returns Unit. create builds a fresh instance with the same
 * list reference and a new completion, and records the given value as its scope. invoke runs
 * invokeSuspend on the current instance, which rethrows a failed resume result before touching the
 * database.
 */
package app.legacy.database.room.risk;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import crypto.app.proto.ClientRiskEvent;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "crypto.app.legacy.database.room.risk.RiskEventRepository$addRiskEvents$2", f = "RiskEventRepository.kt", l = {}, m = "invokeSuspend")
public final class AddRiskEventsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;

    // Events passed straight through to addRiskEvents; the list is held by reference, so changes
    // made to it before the body runs are seen by the write.
    public final List<ClientRiskEvent> events;

    public AddRiskEventsSuspend(final List<ClientRiskEvent> list, final Continuation continuation) {
        super(2, continuation);
        this.events = list;
    }

    @Override
    public final Continuation<Unit> create(final Object value,
        final Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        final var addRiskEventsSuspend = new AddRiskEventsSuspend(this.events, completion);
        addRiskEventsSuspend.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) addRiskEventsSuspend;
    }

    @Override
    public final Object invoke(final Object p2, final Object p1) {
        final Continuation completion = (Continuation) p1;
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.getContext();
        // the receiver must be a coroutine scope
        final CoroutineScope receiver = (CoroutineScope) p2;
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // A failed result here ends the coroutine before any row is written.
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getRiskEventDao().addRiskEvents(this.events);
        return Unit.INSTANCE;
    }

}

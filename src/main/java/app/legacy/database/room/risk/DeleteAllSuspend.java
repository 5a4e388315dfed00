/*
 * Suspend body that clears every stored risk event through the risk event DAO from ServiceProvider
 * and returns Unit. It carries no data of its own: create only pairs a fresh instance with a new
 * completion and records the scope. invokeSuspend rethrows a failed resume result before the
 * delete runs.
 */
package app.legacy.database.room.risk;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "crypto.app.legacy.database.room.risk.RiskEventRepository$deleteAll$2", f = "RiskEventRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteAllSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;

    public DeleteAllSuspend(final Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation<Unit> create(final Object value,
        final Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        final var deleteAllSuspend = new DeleteAllSuspend(completion);
        deleteAllSuspend.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) deleteAllSuspend;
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
        CoroutineUtils.throwOnFailure(result);
        // In RiskEventDaoImpl this is a DELETE with no WHERE clause, so an empty table is simply
        // left empty and raises no error.
        ServiceProvider.getRiskEventDao().deleteAll();
        return Unit.INSTANCE;
    }

}

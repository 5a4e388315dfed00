/*
 * Suspend body that reads stored risk event rows through the risk event DAO and turns each into a
 * ClientRiskEvent protocol message. It returns them as a list in the DAO's order. create makes a
 * fresh instance with a new completion and scope. invokeSuspend rethrows a failed resume result,
 * runs the query, then maps the rows one by one.
 */
package app.legacy.database.room.risk;

import crypto.app.proto.ClientRiskEvent;
import crypto.app.proto.ClientRiskType;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "crypto.app.legacy.database.room.risk.RiskEventRepository$getRiskEvents$2", f = "RiskEventRepository.kt", l = {}, m = "invokeSuspend")
public final class GetRiskEventsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;

    public GetRiskEventsSuspend(final Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation<Unit> create(final Object value,
        final Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        final var getRiskEventsSuspend = new GetRiskEventsSuspend(completion);
        getRiskEventsSuspend.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) getRiskEventsSuspend;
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
        // In RiskEventDaoImpl this yields at most 100 rows, newest epoch first.
        final List<RiskEventEntity> riskEvents = ServiceProvider.getRiskEventDao().getRiskEvents();
        // The output list keeps the DAO's order, and an empty row list gives an empty result.
        final Collection collection = new ArrayList(CoroutineUtils.collectionSizeOrDefault(riskEvents, 10));
        for (final var riskEventEntity : riskEvents) {
            // The stored int type is turned back into a ClientRiskType through fromValue,
            // additional data is copied as is, and the int epoch is widened to a Long; for
            // example, a row with epoch 1700 becomes epoch 1700L.
            final ClientRiskEvent build = new ClientRiskEvent.Builder().type(ClientRiskType.Companion.fromValue(riskEventEntity.type)).additional_data(riskEventEntity.additionalData).epoch(Long.valueOf((long) riskEventEntity.epoch)).build();
            collection.add(build);
        }
        return (List) collection;
    }

}

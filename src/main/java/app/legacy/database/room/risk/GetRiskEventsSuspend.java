package app.legacy.database.room.risk;

import crypto.app.proto.ClientRiskEvent;
import crypto.app.proto.ClientRiskType;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import j1.m;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.coroutines.g0;

/**
 * Coroutine body that turns the up to 100 newest stored rows back into ClientRiskEvent values,
 * newest first.
 */
@j1.p.l.a.e(c = "crypto.app.legacy.database.room.risk.RiskEventRepository$getRiskEvents$2", f = "RiskEventRepository.kt", l = {}, m = "invokeSuspend")
public final class GetRiskEventsSuspend extends h implements p {

    public g0 scope;

    public GetRiskEventsSuspend(final j1.p.d continuation) {
        super(2, continuation);
    }

    @Override
    public final j1.p.d<m> b(final Object value,
        final j1.p.d<?> completion) {
        k.g(completion, "completion");
        final var getRiskEventsSuspend = new GetRiskEventsSuspend(completion);
        getRiskEventsSuspend.scope = (g0) value;
        return (j1.p.d<m>) (j1.p.d) getRiskEventsSuspend;
    }

    @Override
    public final Object l(final Object p2, final Object p1) {
        final j1.p.d completion = (j1.p.d) p1;
        k.g(completion, "completion");
        completion.e();
        // the receiver must be a coroutine scope
        final g0 receiver = (g0) p2;
        return p(m.a);
    }

    @Override
    public final Object p(final Object result) {
        CoroutineUtils.throwOnFailure(result);
        final List<RiskEventEntity> riskEvents = ServiceProvider.getRiskEventDao().getRiskEvents();
        // Sized from the DAO list; 10 is the fallback passed to collectionSizeOrDefault.
        final Collection collection = new ArrayList(CoroutineUtils.collectionSizeOrDefault(riskEvents, 10));
        for (final var riskEventEntity : riskEvents) {
            // epoch comes back as the stored int widened to long. A type of 0, as stored for a
            // missing type, goes through fromValue like any other value.
            final ClientRiskEvent build = new ClientRiskEvent.Builder().type(ClientRiskType.Companion.fromValue(riskEventEntity.type)).additional_data(riskEventEntity.additionalData).epoch(Long.valueOf((long) riskEventEntity.epoch)).build();
            collection.add(build);
        }
        // Keeps the DAO's newest-first order.
        return (List) collection;
    }

}

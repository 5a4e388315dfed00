package app.legacy.database.room.risk;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import crypto.app.proto.ClientRiskEvent;

import j1.m;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import java.util.List;

import app.coroutines.g0;

/**
 * Coroutine body that stores events through the shared RiskEventDao in one outer sequence. A
 * failing event therefore keeps n() from running for the whole batch.
 */
@j1.p.l.a.e(c = "crypto.app.legacy.database.room.risk.RiskEventRepository$addRiskEvents$2", f = "RiskEventRepository.kt", l = {}, m = "invokeSuspend")
public final class AddRiskEventsSuspend extends h implements p {

    public g0 scope;

    public final List<ClientRiskEvent> events;

    public AddRiskEventsSuspend(final List<ClientRiskEvent> list, final j1.p.d continuation) {
        super(2, continuation);
        this.events = list;
    }

    @Override
    public final j1.p.d<m> b(final Object value,
        final j1.p.d<?> completion) {
        k.g(completion, "completion");
        // The copy keeps the same list reference, so changes made to that list before p() runs are
        // seen by the insert.
        final var addRiskEventsSuspend = new AddRiskEventsSuspend(this.events, completion);
        addRiskEventsSuspend.scope = (g0) value;
        return (j1.p.d<m>) (j1.p.d) addRiskEventsSuspend;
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
        // Runs before the insert, so nothing is stored if throwOnFailure throws.
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getRiskEventDao().addRiskEvents(this.events);
        return m.a;
    }

}

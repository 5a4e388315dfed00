package app.legacy.database.room.risk;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import j1.m;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import app.coroutines.g0;

/**
 * Coroutine body that clears every RiskEvent row through the shared RiskEventDao. It takes no
 * arguments, so copies from b() differ only in completion and scope.
 */
@j1.p.l.a.e(c = "crypto.app.legacy.database.room.risk.RiskEventRepository$deleteAll$2", f = "RiskEventRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteAllSuspend extends h implements p {

    public g0 scope;

    public DeleteAllSuspend(final j1.p.d continuation) {
        super(2, continuation);
    }

    @Override
    public final j1.p.d<m> b(final Object value,
        final j1.p.d<?> completion) {
        k.g(completion, "completion");
        final var deleteAllSuspend = new DeleteAllSuspend(completion);
        deleteAllSuspend.scope = (g0) value;
        return (j1.p.d<m>) (j1.p.d) deleteAllSuspend;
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
        // Runs first, so the table is left untouched if throwOnFailure throws.
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getRiskEventDao().deleteAll();
        return m.a;
    }

}

package app.legacy.database.room.logs;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import j1.m;
import j1.s.a.p;
import j1.s.b.k;

import app.coroutines.g0;

/**
 * Coroutine body that deletes Log rows at or before epoch through the shared LogDao. The delete
 * runs in one step with no suspension point.
 */
@j1.p.l.a.e(c = "crypto.app.legacy.database.room.logs.LogRepository$deleteOlderThan$2", f = "LogRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteOlderThanSuspend extends j1.p.l.a.h implements p {

    public g0 scope;

    public final long epoch;

    public DeleteOlderThanSuspend(final long epoch, final j1.p.d continuation) {
        super(2, continuation);
        this.epoch = epoch;
    }

    @Override
    public final j1.p.d<m> b(final Object value,
        final j1.p.d<?> completion) {
        k.g(completion, "completion");
        // Each invocation gets a fresh instance that carries epoch forward and keeps the given
        // scope.
        final var deleteOlderThanSuspend = new DeleteOlderThanSuspend(this.epoch, completion);
        deleteOlderThanSuspend.scope = (g0) value;
        return (j1.p.d<m>) (j1.p.d) deleteOlderThanSuspend;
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
        // Runs first, so the delete is skipped if throwOnFailure throws.
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getLogDao().deleteOlderThan(this.epoch);
        return m.a;
    }

}

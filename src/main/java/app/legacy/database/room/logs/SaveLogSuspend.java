package app.legacy.database.room.logs;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import j1.m;
import j1.s.a.p;
import j1.s.b.k;

import app.coroutines.g0;

/**
 * Coroutine body that writes one LogEntity through the shared LogDao. An entity with id 0 gets a
 * new id, and any other id replaces the matching row.
 */
@j1.p.l.a.e(c = "crypto.app.legacy.database.room.logs.LogRepository$saveLog$2", f = "LogRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveLogSuspend extends j1.p.l.a.h implements p {

    public g0 scope;

    public final LogEntity log;

    public SaveLogSuspend(final LogEntity log, final j1.p.d continuation) {
        super(2, continuation);
        this.log = log;
    }

    @Override
    public final j1.p.d<m> b(final Object value,
        final j1.p.d<?> completion) {
        k.g(completion, "completion");
        // The copy shares the same LogEntity instance rather than duplicating it.
        final var saveLogSuspend = new SaveLogSuspend(this.log, completion);
        saveLogSuspend.scope = (g0) value;
        return (j1.p.d<m>) (j1.p.d) saveLogSuspend;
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
        // Runs before saveLog, so nothing is written if throwOnFailure throws.
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getLogDao().saveLog(this.log);
        return m.a;
    }

}

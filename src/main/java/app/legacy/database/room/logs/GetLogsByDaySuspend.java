package app.legacy.database.room.logs;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import j1.m;
import j1.s.a.p;
import j1.s.b.k;

import app.coroutines.g0;

/**
 * Coroutine body returning Log rows with start <= epoch <= end, oldest first, from the shared
 * LogDao.
 */
@j1.p.l.a.e(c = "crypto.app.legacy.database.room.logs.LogRepository$getLogsByDay$2", f = "LogRepository.kt", l = {}, m = "invokeSuspend")
public final class GetLogsByDaySuspend extends j1.p.l.a.h implements p {

    public g0 scope;

    public final long start;

    public final long end;

    public GetLogsByDaySuspend(final long start, final long end, final j1.p.d continuation) {
        super(2, continuation);
        this.start = start;
        this.end = end;
    }

    @Override
    public final j1.p.d<m> b(final Object value,
        final j1.p.d<?> completion) {
        k.g(completion, "completion");
        final var getLogsByDaySuspend = new GetLogsByDaySuspend(this.start, this.end, completion);
        getLogsByDaySuspend.scope = (g0) value;
        return (j1.p.d<m>) (j1.p.d) getLogsByDaySuspend;
    }

    @Override
    public final Object l(final Object p2, final Object p1) {
        // Unlike its siblings, this builds a fresh instance through b() and runs that one, so the
        // receiver ends up stored in its scope.
        return ((GetLogsByDaySuspend) (Object) b(p2, (j1.p.d) p1)).p(m.a);
    }

    @Override
    public final Object p(final Object result) {
        CoroutineUtils.throwOnFailure(result);
        // Returns the DAO list unchanged; an empty range yields an empty list.
        return ServiceProvider.getLogDao().getLogsByDay(this.start, this.end);
    }

}

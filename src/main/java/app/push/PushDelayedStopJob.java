package app.push;

import d1.g.a.a.l;

import app.jobs.PushDisconnectJob;

import app.settings.CoroutineUtils;

import j1.m;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import app.coroutines.g0;

/**
 * Schedules PushDisconnectJob in a window centred on delayMs. For example, delay 60000 and
 * tolerance 10000 give a window of 50000 to 70000 ms.
 */
@j1.p.l.a.e(c = "crypto.app.legacy.service.PushService$delayedStop$1", f = "PushService.kt", l = {}, m = "invokeSuspend")
public final class PushDelayedStopJob extends h implements p {
    public g0 scope;

    // l and p run the same scheduling steps, so a change to one must be made in both.
    @Override
    public final Object l(Object obj, Object obj2) {
        j1.p.d dVar = (j1.p.d) obj2;
        k.g(dVar, "completion");
        dVar.e();
        g0 g0Var = (g0) obj;
        m unit = m.a;
        CoroutineUtils.throwOnFailure(unit);
        long delay = PushDisconnectJob.delayMs;
        long tolerance = PushDisconnectJob.toleranceMs;
        Object[] objArr = new Object[0];
        p1.a.a.d.e("Scheduling PushDisconnectJob", objArr);
        l.c builder = new l.c("PushDisconnectJob");
        builder.b(delay - tolerance, delay + tolerance);
        builder.r = true;
        builder.a().h();
        return unit;
    }

    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        long delay = PushDisconnectJob.delayMs;
        long tolerance = PushDisconnectJob.toleranceMs;
        Object[] objArr = new Object[0];
        p1.a.a.d.e("Scheduling PushDisconnectJob", objArr);
        l.c builder = new l.c("PushDisconnectJob");
        builder.b(delay - tolerance, delay + tolerance);
        builder.r = true;
        builder.a().h();
        return m.a;
    }

    public PushDelayedStopJob(j1.p.d dVar) {
        super(2, dVar);
    }

    @Override
    public final j1.p.d<m> b(Object obj, j1.p.d<?> dVar) {
        k.g(dVar, "completion");
        PushDelayedStopJob pushDelayedStopJob = new PushDelayedStopJob(dVar);
        pushDelayedStopJob.scope = (g0) obj;
        return (j1.p.d<m>) (j1.p.d) pushDelayedStopJob;
    }
}

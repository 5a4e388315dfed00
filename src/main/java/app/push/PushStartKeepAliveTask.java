package app.push;

import app.jobs.HourlyJob;
import app.jobs.MinuteJob;

import app.settings.CoroutineUtils;

import j1.m;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import app.coroutines.g0;

/**
 * Schedules both keep-alive jobs. PushStopKeepAliveTask cancels them by the same names.
 */
@j1.p.l.a.e(c = "crypto.app.legacy.service.PushService$startKeepAlive$2", f = "PushService.kt", l = {}, m = "invokeSuspend")
public final class PushStartKeepAliveTask extends h implements p {
    public g0 scope;

    // l and p repeat the same two calls, so keep them in step.
    @Override
    public final Object l(Object obj, Object obj2) {
        j1.p.d dVar = (j1.p.d) obj2;
        k.g(dVar, "completion");
        dVar.e();
        g0 g0Var = (g0) obj;
        m unit = m.a;
        CoroutineUtils.throwOnFailure(unit);
        HourlyJob.schedule(true);
        MinuteJob.schedule(true);
        return unit;
    }

    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        HourlyJob.schedule(true);
        MinuteJob.schedule(true);
        return m.a;
    }

    public PushStartKeepAliveTask(j1.p.d dVar) {
        super(2, dVar);
    }

    @Override
    public final j1.p.d<m> b(Object obj, j1.p.d<?> dVar) {
        k.g(dVar, "completion");
        PushStartKeepAliveTask pushStartKeepAliveTask = new PushStartKeepAliveTask(dVar);
        pushStartKeepAliveTask.scope = (g0) obj;
        return (j1.p.d<m>) (j1.p.d) pushStartKeepAliveTask;
    }
}

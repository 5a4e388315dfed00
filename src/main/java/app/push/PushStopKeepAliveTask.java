package app.push;

import app.settings.CoroutineUtils;

import j1.m;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import app.coroutines.g0;

/**
 * Cancels the keep-alive jobs by tag. The tags must stay equal to the names HourlyJob and
 * MinuteJob are scheduled under, or the jobs keep running.
 */
@j1.p.l.a.e(c = "crypto.app.legacy.service.PushService$stopKeepAlive$2", f = "PushService.kt", l = {}, m = "invokeSuspend")
public final class PushStopKeepAliveTask extends h implements p {
    public g0 scope;

    // l and p perform identical cancellations, so edit both together.
    @Override
    public final Object l(Object obj, Object obj2) {
        j1.p.d dVar = (j1.p.d) obj2;
        k.g(dVar, "completion");
        dVar.e();
        g0 g0Var = (g0) obj;
        m unit = m.a;
        CoroutineUtils.throwOnFailure(unit);
        Object[] objArr = new Object[0];
        p1.a.a.b logger = p1.a.a.d;
        logger.e("Canceling HourlyJob", objArr);
        d1.g.a.a.h.j().b("HourlyJob");
        logger.e("Canceling MinuteJob");
        d1.g.a.a.h.j().b("MinuteJob");
        return unit;
    }

    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        Object[] objArr = new Object[0];
        p1.a.a.b logger = p1.a.a.d;
        logger.e("Canceling HourlyJob", objArr);
        d1.g.a.a.h.j().b("HourlyJob");
        logger.e("Canceling MinuteJob");
        d1.g.a.a.h.j().b("MinuteJob");
        return m.a;
    }

    public PushStopKeepAliveTask(j1.p.d dVar) {
        super(2, dVar);
    }

    @Override
    public final j1.p.d<m> b(Object obj, j1.p.d<?> dVar) {
        k.g(dVar, "completion");
        PushStopKeepAliveTask pushStopKeepAliveTask = new PushStopKeepAliveTask(dVar);
        pushStopKeepAliveTask.scope = (g0) obj;
        return (j1.p.d<m>) (j1.p.d) pushStopKeepAliveTask;
    }
}

/*
 * Coroutine body that turns on the keep-alive jobs by calling the scheduling helpers of HourlyJob
 * and MinuteJob, each with true. invoke runs the steps directly for the given scope; invokeSuspend
 * runs them on resume after checking the resumed value for failure. create returns a fresh
 * instance that holds the scope.
 */
package app.push;

import app.jobs.HourlyJob;
import app.jobs.MinuteJob;

import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "crypto.app.legacy.service.PushService$startKeepAlive$2", f = "PushService.kt", l = {}, m = "invokeSuspend")
public final class PushStartKeepAliveTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation dVar = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(dVar, "completion");
        dVar.getContext();
        CoroutineScope g0Var = (CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        // The hourly job is scheduled before the minute job, both with the same true flag;
        // invokeSuspend keeps this order.
        HourlyJob.scheduleHourly(true);
        MinuteJob.scheduleMinute(true);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        HourlyJob.scheduleHourly(true);
        MinuteJob.scheduleMinute(true);
        return Unit.INSTANCE;
    }

    // Arity 2 matches the (scope, completion) pair that invoke receives.
    public PushStartKeepAliveTask(Continuation dVar) {
        super(2, dVar);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        Intrinsics.checkNotNullParameter(dVar, "completion");
        PushStartKeepAliveTask pushStartKeepAliveTask = new PushStartKeepAliveTask(dVar);
        pushStartKeepAliveTask.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) pushStartKeepAliveTask;
    }
}

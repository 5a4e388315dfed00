/*
 * Coroutine body that undoes the keep-alive scheduling. It cancels every android-job request
 * tagged HourlyJob, then every request tagged MinuteJob, and logs each step at error level through
 * Timber. The tags must match the ones used when the jobs were scheduled, or nothing is cancelled.
 * invoke and invokeSuspend perform the same cancellation, and create builds a new instance bound
 * to the scope.
 */
package app.push;

import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import com.evernote.android.job.JobManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import timber.log.Timber;

@DebugMetadata(c = "crypto.app.legacy.service.PushService$stopKeepAlive$2", f = "PushService.kt", l = {}, m = "invokeSuspend")
public final class PushStopKeepAliveTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation dVar = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(dVar, "completion");
        dVar.getContext();
        CoroutineScope g0Var = (CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        Object[] objArr = new Object[0];
        Timber.Tree logger = Timber.Forest;
        logger.e("Canceling HourlyJob", objArr);
        // cancelAllForTag returns how many requests it cancelled; that count is ignored here, so a
        // tag with no matches passes silently.
        JobManager.instance().cancelAllForTag("HourlyJob");
        logger.e("Canceling MinuteJob");
        JobManager.instance().cancelAllForTag("MinuteJob");
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so in that case neither job is cancelled.
        CoroutineUtils.throwOnFailure(obj);
        Object[] objArr = new Object[0];
        Timber.Tree logger = Timber.Forest;
        logger.e("Canceling HourlyJob", objArr);
        JobManager.instance().cancelAllForTag("HourlyJob");
        logger.e("Canceling MinuteJob");
        JobManager.instance().cancelAllForTag("MinuteJob");
        return Unit.INSTANCE;
    }

    public PushStopKeepAliveTask(Continuation dVar) {
        super(2, dVar);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        Intrinsics.checkNotNullParameter(dVar, "completion");
        PushStopKeepAliveTask pushStopKeepAliveTask = new PushStopKeepAliveTask(dVar);
        pushStopKeepAliveTask.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) pushStopKeepAliveTask;
    }
}

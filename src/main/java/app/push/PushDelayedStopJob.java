/*
 * Coroutine body that schedules a single PushDisconnectJob request through android-job. The
 * execution window is centred on PushDisconnectJob.INTERVAL_MS and spread by FLEX_MS on each side.
 * Update-current replaces any pending request with the same tag, so repeated calls move the one
 * scheduled run instead of queueing more. invoke and invokeSuspend run the same steps, and create
 * makes a fresh instance bound to the scope for each launch.
 */
package app.push;

import com.evernote.android.job.JobRequest;

import app.jobs.PushDisconnectJob;

import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import timber.log.Timber;

@DebugMetadata(c = "crypto.app.legacy.service.PushService$delayedStop$1", f = "PushService.kt", l = {}, m = "invokeSuspend")
public final class PushDelayedStopJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation dVar = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(dVar, "completion");
        dVar.getContext();
        CoroutineScope g0Var = (CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        long delay = PushDisconnectJob.INTERVAL_MS;
        long tolerance = PushDisconnectJob.FLEX_MS;
        Object[] objArr = new Object[0];
        Timber.d("Scheduling PushDisconnectJob", objArr);
        JobRequest.Builder builder = new JobRequest.Builder("PushDisconnectJob");
        // The window runs from INTERVAL_MS minus FLEX_MS to INTERVAL_MS plus FLEX_MS from now;
        // with an interval of 60000 and a flex of 10000 it would be 50000 to 70000 ms.
        builder.setExecutionWindow(delay - tolerance, delay + tolerance);
        // Replaces a pending request with this tag instead of adding a second one.
        builder.setUpdateCurrent(true);
        builder.build().schedule();
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before anything is scheduled.
        CoroutineUtils.throwOnFailure(obj);
        long delay = PushDisconnectJob.INTERVAL_MS;
        long tolerance = PushDisconnectJob.FLEX_MS;
        Object[] objArr = new Object[0];
        Timber.d("Scheduling PushDisconnectJob", objArr);
        JobRequest.Builder builder = new JobRequest.Builder("PushDisconnectJob");
        builder.setExecutionWindow(delay - tolerance, delay + tolerance);
        builder.setUpdateCurrent(true);
        builder.build().schedule();
        return Unit.INSTANCE;
    }

    public PushDelayedStopJob(Continuation dVar) {
        super(2, dVar);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        Intrinsics.checkNotNullParameter(dVar, "completion");
        PushDelayedStopJob pushDelayedStopJob = new PushDelayedStopJob(dVar);
        pushDelayedStopJob.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) pushDelayedStopJob;
    }
}

/*
 * A coroutine body whose only effect is to log and then cancel all JobManager jobs tagged
 * "PushDisconnectJob". create makes a new instance that holds the given scope, and invokeSuspend
 * runs the cancel when that instance executes. invoke repeats the same steps at once, without a
 * new instance.
 */
package crypto.app.legacy.service;

import app.jobs.PushDisconnectJob;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import kotlinx.coroutines.CoroutineScope;
import com.evernote.android.job.JobManager;

@DebugMetadata(c = "crypto.app.legacy.service.PushService$stop$1$1", f = "PushService.kt", l = {},
    m = "invokeSuspend")
public final class StopDisconnectCanceller extends SuspendLambda implements Function2<Object, Object, Object> {
  // Assigned only in create; no step in this class uses it.
  public CoroutineScope scope;

  @Override public final Object invokeSuspend(Object result) {
    CoroutineUtils.throwOnFailure(result);
    Timber.d("Canceling PushDisconnectJob");
    JobManager.instance().cancelAllForTag("PushDisconnectJob");
    return Unit.INSTANCE;
  }

  public StopDisconnectCanceller(Continuation continuation) {
    // Arity 2, matching the two arguments of the Function2 it implements.
    super(2, continuation);
  }

  // The first argument is not used; the second is treated as the completion and must be non-null.
  @Override public final Object invoke(Object value, Object continuation) {
    Continuation completion = (Continuation) continuation;
    Intrinsics.checkNotNullParameter(completion, "completion");
    completion.getContext();
    Unit result = Unit.INSTANCE;
    CoroutineUtils.throwOnFailure(result);
    Timber.d("Canceling PushDisconnectJob");
    JobManager.instance().cancelAllForTag("PushDisconnectJob");
    return result;
  }

  @Override public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    Intrinsics.checkNotNullParameter(completion, "completion");
    StopDisconnectCanceller cancelJobIfRunningJob = new StopDisconnectCanceller(completion);
    cancelJobIfRunningJob.scope = (CoroutineScope) value;
    // Casting through the raw Continuation type makes the SuspendLambda acceptable as
    // Continuation<Unit> in Java.
    return (Continuation<Unit>) (Continuation) cancelJobIfRunningJob;
  }
}

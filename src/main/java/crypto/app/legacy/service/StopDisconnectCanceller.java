package crypto.app.legacy.service;

import app.jobs.PushDisconnectJob;
import app.settings.CoroutineUtils;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import p1.a.a;

import app.coroutines.g0;

/**
 * Per the annotation, this is the body of the block launched in PushService.stop. Its steps match
 * StartDisconnectCanceller.
 */
@e(c = "crypto.app.legacy.service.PushService$stop$1$1", f = "PushService.kt", l = {},
    m = "invokeSuspend")
public final class StopDisconnectCanceller extends h implements p {
  public g0 scope;

  @Override public final Object p(Object result) {
    CoroutineUtils.throwOnFailure(result);
    int jobId = PushDisconnectJob.jobId;
    a.d.e("Canceling PushDisconnectJob");
    d1.g.a.a.h.j().b("PushDisconnectJob");
    return m.a;
  }

  public StopDisconnectCanceller(d continuation) {
    super(2, continuation);
  }

  // Runs the same steps as p with an already completed result, so changes to one must be mirrored
  // in the other.
  @Override public final Object l(Object value, Object continuation) {
    d completion = (d) continuation;
    k.g(completion, "completion");
    completion.e();
    m result = m.a;
    CoroutineUtils.throwOnFailure(result);
    int jobId = PushDisconnectJob.jobId;
    a.d.e("Canceling PushDisconnectJob");
    d1.g.a.a.h.j().b("PushDisconnectJob");
    return result;
  }

  // Each call builds a fresh instance and stores the given scope on it, so instances share no
  // state.
  @Override public final d<m> b(Object value, d<?> completion) {
    k.g(completion, "completion");
    StopDisconnectCanceller cancelJobIfRunningJob = new StopDisconnectCanceller(completion);
    cancelJobIfRunningJob.scope = (g0) value;
    return (d<m>) (d) cancelJobIfRunningJob;
  }
}

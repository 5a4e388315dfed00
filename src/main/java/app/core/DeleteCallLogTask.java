package app.core;

import app.settings.CoroutineUtils;

import j1.p.d;
import j1.p.l.a.e;
import j1.s.b.k;

import app.coroutines.g0;

/**
 * Coroutine body that deletes the call log through the group DAO and returns the unit value.
 */
@e(c = "crypto.app.legacy.BaseApplication$deleteCallLog$1", f = "BaseApplication.kt", l = {}, m = "invokeSuspend")
public final class DeleteCallLogTask
  extends j1.p.l.a.h
  implements j1.s.a.p {
  public g0 scope;

  // Runs the same delete as p directly, with a unit result, instead of first building a new task
  // through b.
  @Override
  public final Object l(Object object, Object object2) {
    d completion = (d) object2;
    k.g(completion, "completion");
    completion.e();
    j1.m unit = j1.m.a;
    CoroutineUtils.throwOnFailure(unit);
    ServiceProvider.getGroupDao().deleteCallLog();
    return unit;
  }

  public DeleteCallLogTask(d completion) {
    super(2, completion);
  }

  @Override
  public final d<j1.m> b(Object object, d<?> completion) {
    k.g(completion, "completion");
    DeleteCallLogTask task = new DeleteCallLogTask(completion);
    // The first argument becomes the scope of the new task; any other type fails this cast.
    task.scope = (g0) object;
    return (d<j1.m>) (d) task;
  }

  @Override
  public final Object p(Object object) {
    CoroutineUtils.throwOnFailure(object);
    ServiceProvider.getGroupDao().deleteCallLog();
    return j1.m.a;
  }
}

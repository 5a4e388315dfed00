/*
 * Coroutine body that calls deleteAll on the group DAO from ServiceProvider. create builds a new
 * task bound to the given continuation and stores the scope. invokeSuspend passes the incoming
 * result to CoroutineUtils.throwOnFailure before the DAO call and returns Unit. invoke does not go
 * through create or invokeSuspend and performs the same deletion itself.
 */
package app.core;

import app.settings.CoroutineUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "crypto.app.legacy.BaseApplication$deleteCallLog$1", f = "BaseApplication.kt", l = {}, m = "invokeSuspend")
public final class DeleteCallLogTask
  extends SuspendLambda
  implements Function2<Object, Object, Object> {
  public CoroutineScope scope;

  @Override
  public final Object invoke(Object object, Object object2) {
    Continuation completion = (Continuation) object2;
    Intrinsics.checkNotNullParameter(completion, "completion");
    completion.getContext();
    // invoke only reads the completion's context. It then runs throwOnFailure on Unit and the DAO
    // deletion directly on the calling thread, without suspending.
    Unit unit = Unit.INSTANCE;
    CoroutineUtils.throwOnFailure(unit);
    ServiceProvider.getGroupDao().deleteAll();
    return unit;
  }

  public DeleteCallLogTask(Continuation completion) {
    super(2, completion);
  }

  @Override
  public final Continuation<Unit> create(Object object, Continuation<?> completion) {
    Intrinsics.checkNotNullParameter(completion, "completion");
    // Each create call makes a separate task, so one instance is not reused across runs.
    DeleteCallLogTask task = new DeleteCallLogTask(completion);
    task.scope = (CoroutineScope) object;
    return (Continuation<Unit>) (Continuation) task;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    // The result check comes first, so a failed incoming result stops the body before deleteAll
    // runs.
    CoroutineUtils.throwOnFailure(object);
    ServiceProvider.getGroupDao().deleteAll();
    return Unit.INSTANCE;
  }
}

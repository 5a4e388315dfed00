/*
 * Wraps one applyChanges call on the DAO from ServiceProvider.getFileDao as a two-argument
 * coroutine lambda that returns Unit. ContactsConstants.syncCircles passes its add list as
 * localCircles, its remove list as remoteCircles and a null completion, then calls invokeSuspend
 * directly on the caller's thread. create copies both list references into a new instance for a
 * given completion and scope.
 */
package app.contact2;

import app.core.ServiceProvider;

import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.CircleRepository$sync$2", f = "CircleRepository.kt", l = {}, m = "invokeSuspend")
public final class SyncCirclesAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;
   // localCircles is the first argument to applyChanges and remoteCircles the second, so swapping
   // the constructor arguments swaps their roles in that call.
   public final List localCircles;
   public final List remoteCircles;

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      Continuation completion = (Continuation)completionArg;
      Intrinsics.checkNotNullParameter(completion, "completion");
      completion.getContext();
      CoroutineScope coroutineScope = (CoroutineScope)scopeArg;
      Unit result = Unit.INSTANCE;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getFileDao().applyChanges(localCircles, remoteCircles);
      return result;
   }

   public SyncCirclesAction(List localCircles, List remoteCircles, Continuation completion) {
      super(2, completion);
      this.localCircles = localCircles;
      this.remoteCircles = remoteCircles;
   }

   @Override
   public final Continuation<Unit> create(Object scopeArg, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      SyncCirclesAction action = new SyncCirclesAction(this.localCircles, this.remoteCircles, completion);
      action.scope = (CoroutineScope)scopeArg;
      return (Continuation<Unit>)(Continuation)action;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      // Reached only once CoroutineUtils.throwOnFailure returns for the incoming result.
      ServiceProvider.getFileDao().applyChanges(this.localCircles, this.remoteCircles);
      return Unit.INSTANCE;
   }
}

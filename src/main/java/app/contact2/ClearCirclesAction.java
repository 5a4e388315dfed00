/*
 * Wraps a call to clear on ServiceProvider.getFileDao() as a two-argument coroutine lambda that
 * returns Unit. ContactsConstants.clearCircles builds it with a null completion and calls
 * invokeSuspend directly, so the clear runs on the caller's thread. invoke makes the same call
 * directly, without a new instance.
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

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.CircleRepository$clear$2", f = "CircleRepository.kt", l = {}, m = "invokeSuspend")
public final class ClearCirclesAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      Continuation completion = (Continuation)completionArg;
      Intrinsics.checkNotNullParameter(completion, "completion");
      completion.getContext();
      CoroutineScope coroutineScope = (CoroutineScope)scopeArg;
      Unit result = Unit.INSTANCE;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getFileDao().clear();
      return result;
   }

   public ClearCirclesAction(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Continuation<Unit> create(Object scopeArg, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      // No captured data exists, so a fresh instance needs only the completion; the scope argument
      // is stored on it.
      ClearCirclesAction action = new ClearCirclesAction(completion);
      action.scope = (CoroutineScope)scopeArg;
      return (Continuation<Unit>)(Continuation)action;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The DAO call runs only after CoroutineUtils.throwOnFailure returns for the incoming
      // result.
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getFileDao().clear();
      return Unit.INSTANCE;
   }
}

/*
 * Wraps one markSynced call on the DAO from ServiceProvider.getSessionDao as a two-argument
 * coroutine lambda, passing the two captured lists and returning Unit. create copies both list
 * references into a new instance for a given completion and scope. invokeSuspend and invoke each
 * run the DAO call once, and invoke does so without creating a new instance.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactRepository$removeCircles$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class RemoveCirclesAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;
   // Both lists are stored as given and passed on unchanged; the first constructor argument
   // reaches markSynced as its first argument and the second as its second.
   public final List circlesToAdd;
   public final List circlesToRemove;

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      Continuation completion = (Continuation)completionArg;
      // A null completion makes invoke throw before the DAO is reached.
      Intrinsics.checkNotNullParameter(completion, "completion");
      completion.getContext();
      CoroutineScope coroutineScope = (CoroutineScope)scopeArg;
      Unit result = Unit.INSTANCE;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().markSynced(circlesToAdd, circlesToRemove);
      return result;
   }

   public RemoveCirclesAction(List circlesToAdd, List circlesToRemove, Continuation completion) {
      super(2, completion);
      this.circlesToAdd = circlesToAdd;
      this.circlesToRemove = circlesToRemove;
   }

   @Override
   public final Continuation<Unit> create(Object scopeArg, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      RemoveCirclesAction action = new RemoveCirclesAction(this.circlesToAdd, this.circlesToRemove, completion);
      action.scope = (CoroutineScope)scopeArg;
      return (Continuation<Unit>)(Continuation)action;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // markSynced runs only after CoroutineUtils.throwOnFailure returns for the result.
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().markSynced(this.circlesToAdd, this.circlesToRemove);
      return Unit.INSTANCE;
   }
}

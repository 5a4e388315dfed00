/*
 * Wraps ServiceProvider.getFileDao().getAll() as a coroutine lambda whose result is the DAO's list
 * rather than Unit. ContactsConstants.getAllCirclesForSync calls invokeSuspend with a null
 * completion on its own thread and casts the returned Object to a list of CircleEntity.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.CircleRepository$getAllForSync$2", f = "CircleRepository.kt", l = {}, m = "invokeSuspend")
public final class GetAllCirclesForSyncAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      Continuation completion = (Continuation)completionArg;
      Intrinsics.checkNotNullParameter(completion, "completion");
      completion.getContext();
      CoroutineScope coroutineScope = (CoroutineScope)scopeArg;
      CoroutineUtils.throwOnFailure(Unit.INSTANCE);
      // invoke returns the list directly, without going through create or invokeSuspend.
      return ServiceProvider.getFileDao().getAll();
   }

   public GetAllCirclesForSyncAction(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Continuation<Unit> create(Object scopeArg, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      // Only the completion and scope differ between instances, since nothing else is captured.
      GetAllCirclesForSyncAction action = new GetAllCirclesForSyncAction(completion);
      action.scope = (CoroutineScope)scopeArg;
      return (Continuation<Unit>)(Continuation)action;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      // The returned list becomes the lambda's result; the unchecked cast to a typed list happens
      // at the caller.
      return ServiceProvider.getFileDao().getAll();
   }
}

/*
 * Wraps one syncContactIds call on the DAO from ServiceProvider.getSessionDao as a two-argument
 * coroutine lambda, passing the captured local and remote id sets and returning Unit. create
 * builds a new instance with the same two set references for a given completion and scope.
 * invokeSuspend runs the call once, and invoke runs it directly on the calling thread without a
 * new instance.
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

import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactRepository$resolveSync$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class ResolveSyncAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;
   // Both sets are kept by reference and reach syncContactIds in constructor order, localIds first
   // and remoteIds second.
   public final Set localIds;
   public final Set remoteIds;

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      Continuation completion = (Continuation)completionArg;
      Intrinsics.checkNotNullParameter(completion, "completion");
      completion.getContext();
      CoroutineScope coroutineScope = (CoroutineScope)scopeArg;
      Unit result = Unit.INSTANCE;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().syncContactIds(localIds, remoteIds);
      return result;
   }

   public ResolveSyncAction(Set localIds, Set remoteIds, Continuation completion) {
      super(2, completion);
      this.localIds = localIds;
      this.remoteIds = remoteIds;
   }

   @Override
   public final Continuation<Unit> create(Object scopeArg, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      ResolveSyncAction action = new ResolveSyncAction(this.localIds, this.remoteIds, completion);
      action.scope = (CoroutineScope)scopeArg;
      return (Continuation<Unit>)(Continuation)action;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      // Runs after CoroutineUtils.throwOnFailure has returned for the result.
      ServiceProvider.getSessionDao().syncContactIds(this.localIds, this.remoteIds);
      return Unit.INSTANCE;
   }
}

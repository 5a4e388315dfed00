/*
 * Wraps one setFavorite call on the DAO from ServiceProvider.getSessionDao as a two-argument
 * coroutine lambda, passing a captured contact id and boolean and returning Unit. create copies
 * both values into a new instance for a given completion and scope. invokeSuspend runs the update
 * once, and invoke runs it directly on the calling thread.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactRepository$toggleFavorite$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class ToggleFavoriteAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;
   public final String contactId;
   // Passed to setFavorite unchanged. Nothing in this class reads the current state or inverts the
   // value, so the caller chooses true or false.
   public final boolean favorite;

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      Continuation completion = (Continuation)completionArg;
      Intrinsics.checkNotNullParameter(completion, "completion");
      completion.getContext();
      CoroutineScope coroutineScope = (CoroutineScope)scopeArg;
      Unit result = Unit.INSTANCE;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().setFavorite(contactId, favorite);
      return result;
   }

   public ToggleFavoriteAction(String contactId, boolean favorite, Continuation completion) {
      super(2, completion);
      this.contactId = contactId;
      this.favorite = favorite;
   }

   @Override
   public final Continuation<Unit> create(Object scopeArg, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      // The new instance must carry the same contactId and favorite, since the body reads only
      // these fields and never its arguments.
      ToggleFavoriteAction action = new ToggleFavoriteAction(this.contactId, this.favorite, completion);
      action.scope = (CoroutineScope)scopeArg;
      return (Continuation<Unit>)(Continuation)action;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().setFavorite(this.contactId, this.favorite);
      return Unit.INSTANCE;
   }
}

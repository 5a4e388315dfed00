/*
 * Wraps a single chat-user delete as a two-argument coroutine lambda. The captured user id and
 * contact id go to deleteChatUser on the DAO from ServiceProvider.getMemberDao, and the body
 * returns Unit. create builds a fresh instance with the same ids for a given completion and scope,
 * and invokeSuspend runs the delete once. invoke runs the same delete itself on the calling
 * thread, without creating a new instance.
 */
package app.chatuser;

import app.core.ServiceProvider;

import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$removeContact$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class ChatUserRemoveContactAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;
   public final String userId;
   public final String contactId;

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      Continuation completion = (Continuation)completionArg;
      // A null completion throws here, before the database is touched.
      Intrinsics.checkNotNullParameter(completion, "completion");
      completion.getContext();
      CoroutineScope coroutineScope = (CoroutineScope)scopeArg;
      Unit result = Unit.INSTANCE;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getMemberDao().deleteChatUser(userId, contactId);
      return result;
   }

   public ChatUserRemoveContactAction(String userId, String contactId, Continuation completion) {
      // Arity 2 matches Function2's two inputs, the scope and the completion.
      super(2, completion);
      this.userId = userId;
      this.contactId = contactId;
   }

   @Override
   public final Continuation<Unit> create(Object scopeArg, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      ChatUserRemoveContactAction action = new ChatUserRemoveContactAction(this.userId, this.contactId, completion);
      action.scope = (CoroutineScope)scopeArg;
      return (Continuation<Unit>)(Continuation)action;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The delete runs only after CoroutineUtils.throwOnFailure returns for the incoming result.
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getMemberDao().deleteChatUser(this.userId, this.contactId);
      return Unit.INSTANCE;
   }
}

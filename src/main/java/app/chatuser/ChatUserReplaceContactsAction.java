/*
 * Wraps one replaceChatUsers call on the DAO from ServiceProvider.getMemberDao as a two-argument
 * coroutine lambda, passing the captured user id and contact list and returning Unit. create makes
 * a new instance with the same id and list for a given completion and scope. invokeSuspend runs
 * the replacement once, and invoke makes the same call directly on the calling thread.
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

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$replaceContacts$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class ChatUserReplaceContactsAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;
   public final String userId;
   // The list reference is stored as given and not copied here, so changes the caller makes before
   // the body runs reach the DAO call.
   public final List contacts;

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      Continuation completion = (Continuation)completionArg;
      // Throws for a null completion before any database work.
      Intrinsics.checkNotNullParameter(completion, "completion");
      completion.getContext();
      CoroutineScope coroutineScope = (CoroutineScope)scopeArg;
      Unit result = Unit.INSTANCE;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getMemberDao().replaceChatUsers(userId, contacts);
      return result;
   }

   public ChatUserReplaceContactsAction(String userId, List contacts, Continuation completion) {
      super(2, completion);
      this.userId = userId;
      this.contacts = contacts;
   }

   @Override
   public final Continuation<Unit> create(Object scopeArg, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      ChatUserReplaceContactsAction action = new ChatUserReplaceContactsAction(this.userId, this.contacts, completion);
      action.scope = (CoroutineScope)scopeArg;
      return (Continuation<Unit>)(Continuation)action;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // replaceChatUsers runs only once CoroutineUtils.throwOnFailure has returned for the result
      // passed in.
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getMemberDao().replaceChatUsers(this.userId, this.contacts);
      return Unit.INSTANCE;
   }
}

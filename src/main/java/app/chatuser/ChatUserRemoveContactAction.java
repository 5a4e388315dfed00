package app.chatuser;

import app.core.ServiceProvider;

import app.settings.CoroutineUtils;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import app.coroutines.g0;

/**
 * Removes contactId from userId's contacts through getMemberDao. Both ids are fixed at
 * construction, and every action b creates shares them.
 */
@e(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$removeContact$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class ChatUserRemoveContactAction extends h implements p {
   // Only b sets this. An action built by the constructor alone keeps it null.
   public g0 scope;
   public final String userId;
   public final String contactId;

   @Override
   public final Object l(Object scopeArg, Object completionArg) {
      d completion = (d)completionArg;
      k.g(completion, "completion");
      String userId = this.userId;
      String contactId = this.contactId;
      completion.e();
      g0 coroutineScope = (g0)scopeArg;
      m result = m.a;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getMemberDao().removeContact(userId, contactId);
      return result;
   }

   public ChatUserRemoveContactAction(String userId, String contactId, d completion) {
      super(2, completion);
      this.userId = userId;
      this.contactId = contactId;
   }

   @Override
   public final d<m> b(Object scopeArg, d<?> completion) {
      k.g(completion, "completion");
      ChatUserRemoveContactAction action = new ChatUserRemoveContactAction(this.userId, this.contactId, completion);
      action.scope = (g0)scopeArg;
      return (d<m>)(d)action;
   }

   // removeContact runs only if CoroutineUtils.throwOnFailure returns normally for the incoming
   // result.
   @Override
   public final Object p(Object result) {
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getMemberDao().removeContact(this.userId, this.contactId);
      return m.a;
   }
}

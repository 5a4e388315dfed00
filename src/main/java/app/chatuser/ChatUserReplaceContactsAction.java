package app.chatuser;

import app.core.ServiceProvider;

import app.settings.CoroutineUtils;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import java.util.List;

import app.coroutines.g0;

/**
 * Replaces userId's contacts through getMemberDao. The list reference is handed on, not copied, to
 * every action that b creates.
 */
@e(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$replaceContacts$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class ChatUserReplaceContactsAction extends h implements p {
   // Only b sets this. An action built by the constructor alone keeps it null.
   public g0 scope;
   public final String userId;
   public final List contacts;

   @Override
   public final Object l(Object scopeArg, Object completionArg) {
      d completion = (d)completionArg;
      k.g(completion, "completion");
      String userId = this.userId;
      List contacts = this.contacts;
      completion.e();
      g0 coroutineScope = (g0)scopeArg;
      m result = m.a;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getMemberDao().replaceContacts(userId, contacts);
      return result;
   }

   public ChatUserReplaceContactsAction(String userId, List contacts, d completion) {
      super(2, completion);
      this.userId = userId;
      this.contacts = contacts;
   }

   @Override
   public final d<m> b(Object scopeArg, d<?> completion) {
      k.g(completion, "completion");
      ChatUserReplaceContactsAction action = new ChatUserReplaceContactsAction(this.userId, this.contacts, completion);
      action.scope = (g0)scopeArg;
      return (d<m>)(d)action;
   }

   // replaceContacts runs only if CoroutineUtils.throwOnFailure returns normally for the incoming
   // result.
   @Override
   public final Object p(Object result) {
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getMemberDao().replaceContacts(this.userId, this.contacts);
      return m.a;
   }
}

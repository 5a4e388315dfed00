package app.contact2;

import app.core.ServiceProvider;

import app.settings.CoroutineUtils;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import java.util.Set;

import app.coroutines.g0;

/**
 * Hands localIds and remoteIds to getSessionDao().resolveSync. Both set references are shared, not
 * copied, with every action b creates.
 */
@e(c = "crypto.app.legacy.database.room.contacts.ContactRepository$resolveSync$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class ResolveSyncAction extends h implements p {
   // Only b sets this. An action built by the constructor alone keeps it null.
   public g0 scope;
   public final Set localIds;
   public final Set remoteIds;

   @Override
   public final Object l(Object scopeArg, Object completionArg) {
      d completion = (d)completionArg;
      k.g(completion, "completion");
      Set localIds = this.localIds;
      Set remoteIds = this.remoteIds;
      completion.e();
      g0 coroutineScope = (g0)scopeArg;
      m result = m.a;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().resolveSync(localIds, remoteIds);
      return result;
   }

   public ResolveSyncAction(Set localIds, Set remoteIds, d completion) {
      super(2, completion);
      this.localIds = localIds;
      this.remoteIds = remoteIds;
   }

   @Override
   public final d<m> b(Object scopeArg, d<?> completion) {
      k.g(completion, "completion");
      ResolveSyncAction action = new ResolveSyncAction(this.localIds, this.remoteIds, completion);
      action.scope = (g0)scopeArg;
      return (d<m>)(d)action;
   }

   // resolveSync runs only if CoroutineUtils.throwOnFailure returns normally for the incoming
   // result.
   @Override
   public final Object p(Object result) {
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().resolveSync(this.localIds, this.remoteIds);
      return m.a;
   }
}

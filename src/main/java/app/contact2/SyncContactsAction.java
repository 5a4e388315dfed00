package app.contact2;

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
 * Hands contacts and remoteContacts, in that order, to getSessionDao().syncContacts. The list
 * references are shared with every action b creates.
 */
@e(c = "crypto.app.legacy.database.room.contacts.ContactRepository$syncContacts$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class SyncContactsAction extends h implements p {
   // Only b sets this. An action built by the constructor alone keeps it null.
   public g0 scope;
   public final List contacts;
   public final List remoteContacts;

   @Override
   public final Object l(Object scopeArg, Object completionArg) {
      d completion = (d)completionArg;
      k.g(completion, "completion");
      List contacts = this.contacts;
      List remoteContacts = this.remoteContacts;
      completion.e();
      g0 coroutineScope = (g0)scopeArg;
      m result = m.a;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().syncContacts(contacts, remoteContacts);
      return result;
   }

   public SyncContactsAction(List contacts, List remoteContacts, d completion) {
      super(2, completion);
      this.contacts = contacts;
      this.remoteContacts = remoteContacts;
   }

   @Override
   public final d<m> b(Object scopeArg, d<?> completion) {
      k.g(completion, "completion");
      SyncContactsAction action = new SyncContactsAction(this.contacts, this.remoteContacts, completion);
      action.scope = (g0)scopeArg;
      return (d<m>)(d)action;
   }

   // syncContacts runs only if CoroutineUtils.throwOnFailure returns normally for the incoming
   // result.
   @Override
   public final Object p(Object result) {
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().syncContacts(this.contacts, this.remoteContacts);
      return m.a;
   }
}

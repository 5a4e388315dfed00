package app.contact2;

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
 * Hands the stored flag to getSessionDao().toggleFavorite unchanged. This class never inverts it,
 * and a primitive boolean cannot be null.
 */
@e(c = "crypto.app.legacy.database.room.contacts.ContactRepository$toggleFavorite$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class ToggleFavoriteAction extends h implements p {
   // Only b sets this. An action built by the constructor alone keeps it null.
   public g0 scope;
   public final String contactId;
   public final boolean favorite;

   @Override
   public final Object l(Object scopeArg, Object completionArg) {
      d completion = (d)completionArg;
      k.g(completion, "completion");
      String contactId = this.contactId;
      boolean favorite = this.favorite;
      completion.e();
      g0 coroutineScope = (g0)scopeArg;
      m result = m.a;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().toggleFavorite(contactId, favorite);
      return result;
   }

   public ToggleFavoriteAction(String contactId, boolean favorite, d completion) {
      super(2, completion);
      this.contactId = contactId;
      this.favorite = favorite;
   }

   @Override
   public final d<m> b(Object scopeArg, d<?> completion) {
      k.g(completion, "completion");
      ToggleFavoriteAction action = new ToggleFavoriteAction(this.contactId, this.favorite, completion);
      action.scope = (g0)scopeArg;
      return (d<m>)(d)action;
   }

   // toggleFavorite runs only if CoroutineUtils.throwOnFailure returns normally for the incoming
   // result.
   @Override
   public final Object p(Object result) {
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().toggleFavorite(this.contactId, this.favorite);
      return m.a;
   }
}

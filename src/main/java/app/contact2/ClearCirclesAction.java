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
 * Carries no data, so the actions b creates differ only in completion and scope. Each one calls
 * getFileDao().clear().
 */
@e(c = "crypto.app.legacy.database.room.contacts.CircleRepository$clear$2", f = "CircleRepository.kt", l = {}, m = "invokeSuspend")
public final class ClearCirclesAction extends h implements p {
   public g0 scope;

   @Override
   public final Object l(Object scopeArg, Object completionArg) {
      d completion = (d)completionArg;
      k.g(completion, "completion");
      completion.e();
      g0 coroutineScope = (g0)scopeArg;
      m result = m.a;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getFileDao().clear();
      return result;
   }

   public ClearCirclesAction(d completion) {
      super(2, completion);
   }

   @Override
   public final d<m> b(Object scopeArg, d<?> completion) {
      k.g(completion, "completion");
      ClearCirclesAction action = new ClearCirclesAction(completion);
      action.scope = (g0)scopeArg;
      return (d<m>)(d)action;
   }

   // clear runs only if CoroutineUtils.throwOnFailure returns normally for the incoming result.
   @Override
   public final Object p(Object result) {
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getFileDao().clear();
      return m.a;
   }
}

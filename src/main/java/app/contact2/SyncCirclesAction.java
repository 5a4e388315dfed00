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
 * Passes localCircles as the first argument and remoteCircles as the second to
 * getFileDao().applyChanges. The list references are shared with copies from b.
 */
@e(c = "crypto.app.legacy.database.room.contacts.CircleRepository$sync$2", f = "CircleRepository.kt", l = {}, m = "invokeSuspend")
public final class SyncCirclesAction extends h implements p {
   // Only b sets this. An action built by the constructor alone keeps it null.
   public g0 scope;
   public final List localCircles;
   public final List remoteCircles;

   @Override
   public final Object l(Object scopeArg, Object completionArg) {
      d completion = (d)completionArg;
      k.g(completion, "completion");
      List localCircles = this.localCircles;
      List remoteCircles = this.remoteCircles;
      completion.e();
      g0 coroutineScope = (g0)scopeArg;
      m result = m.a;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getFileDao().applyChanges(localCircles, remoteCircles);
      return result;
   }

   public SyncCirclesAction(List localCircles, List remoteCircles, d completion) {
      super(2, completion);
      this.localCircles = localCircles;
      this.remoteCircles = remoteCircles;
   }

   @Override
   public final d<m> b(Object scopeArg, d<?> completion) {
      k.g(completion, "completion");
      SyncCirclesAction action = new SyncCirclesAction(this.localCircles, this.remoteCircles, completion);
      action.scope = (g0)scopeArg;
      return (d<m>)(d)action;
   }

   // applyChanges runs only if CoroutineUtils.throwOnFailure returns normally for the incoming
   // result.
   @Override
   public final Object p(Object result) {
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getFileDao().applyChanges(this.localCircles, this.remoteCircles);
      return m.a;
   }
}

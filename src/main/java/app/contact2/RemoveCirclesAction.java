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
 * Hands both lists to getSessionDao().removeCircles in a single call, additions first. Every
 * action that b creates shares the same list references.
 */
@e(c = "crypto.app.legacy.database.room.contacts.ContactRepository$removeCircles$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class RemoveCirclesAction extends h implements p {
   // Only b sets this. An action built by the constructor alone keeps it null.
   public g0 scope;
   public final List circlesToAdd;
   public final List circlesToRemove;

   @Override
   public final Object l(Object scopeArg, Object completionArg) {
      d completion = (d)completionArg;
      k.g(completion, "completion");
      List circlesToAdd = this.circlesToAdd;
      List circlesToRemove = this.circlesToRemove;
      completion.e();
      g0 coroutineScope = (g0)scopeArg;
      m result = m.a;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().removeCircles(circlesToAdd, circlesToRemove);
      return result;
   }

   public RemoveCirclesAction(List circlesToAdd, List circlesToRemove, d completion) {
      super(2, completion);
      this.circlesToAdd = circlesToAdd;
      this.circlesToRemove = circlesToRemove;
   }

   @Override
   public final d<m> b(Object scopeArg, d<?> completion) {
      k.g(completion, "completion");
      RemoveCirclesAction action = new RemoveCirclesAction(this.circlesToAdd, this.circlesToRemove, completion);
      action.scope = (g0)scopeArg;
      return (d<m>)(d)action;
   }

   // removeCircles runs only if CoroutineUtils.throwOnFailure returns normally for the incoming
   // result.
   @Override
   public final Object p(Object result) {
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().removeCircles(this.circlesToAdd, this.circlesToRemove);
      return m.a;
   }
}

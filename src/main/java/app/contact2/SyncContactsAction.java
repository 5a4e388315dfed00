/*
 * Wraps one replaceContacts call on the DAO from ServiceProvider.getSessionDao as a two-argument
 * coroutine lambda, passing the captured contacts and remoteContacts lists and returning Unit.
 * create builds a fresh instance with the same two references for a given completion and scope.
 * invokeSuspend runs the replacement once, and invoke performs it directly on the calling thread.
 */
package app.contact2;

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

@DebugMetadata(c = "crypto.app.legacy.database.room.contacts.ContactRepository$syncContacts$2", f = "ContactRepository.kt", l = {}, m = "invokeSuspend")
public final class SyncContactsAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;
   // Both lists are held as given, not copied here, and passed to replaceContacts in constructor
   // order, contacts first.
   public final List contacts;
   public final List remoteContacts;

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      Continuation completion = (Continuation)completionArg;
      // A null completion throws before the DAO is reached.
      Intrinsics.checkNotNullParameter(completion, "completion");
      completion.getContext();
      CoroutineScope coroutineScope = (CoroutineScope)scopeArg;
      Unit result = Unit.INSTANCE;
      CoroutineUtils.throwOnFailure(result);
      ServiceProvider.getSessionDao().replaceContacts(contacts, remoteContacts);
      return result;
   }

   public SyncContactsAction(List contacts, List remoteContacts, Continuation completion) {
      super(2, completion);
      this.contacts = contacts;
      this.remoteContacts = remoteContacts;
   }

   @Override
   public final Continuation<Unit> create(Object scopeArg, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      SyncContactsAction action = new SyncContactsAction(this.contacts, this.remoteContacts, completion);
      action.scope = (CoroutineScope)scopeArg;
      return (Continuation<Unit>)(Continuation)action;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      // Runs only after CoroutineUtils.throwOnFailure returns for the result.
      ServiceProvider.getSessionDao().replaceContacts(this.contacts, this.remoteContacts);
      return Unit.INSTANCE;
   }
}

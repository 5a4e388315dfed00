package app.contact2;

import java.util.List;

import kotlin.Unit;

/**
 * The circle repository. Each method runs its action's body (a circle DAO call) on the caller's
 * thread; callers move it onto Dispatchers.IO.
 */
public final class ContactsConstants {
   public final void clearCircles() {
      new ClearCirclesAction(null).invokeSuspend(Unit.INSTANCE);
   }

   @SuppressWarnings("unchecked")
   public final List<CircleEntity> getAllCirclesForSync() {
      return (List<CircleEntity>)new GetAllCirclesForSyncAction(null).invokeSuspend(Unit.INSTANCE);
   }

   /** Adds the circles of add, then removes those of remove. */
   public final void syncCircles(List<CircleEntity> add, List<CircleEntity> remove) {
      new SyncCirclesAction(add, remove, null).invokeSuspend(Unit.INSTANCE);
   }
}

/*
 * Tracks login backoff in static fields and publishes a BackoffState, which is Idle, Retrying or
 * Blocked, through a LiveData that starts at Idle. updateState derives the state from lockDuration
 * and the later of lockStartEpoch and lastAttemptEpoch, compared with TimeSync's current epoch.
 * recordAttempt stamps the attempt time and recomputes, but only while not Blocked.
 * getDelaySeconds maps an attempt count to a wait.
 */
package app.auth.session;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BackoffController {
   /**
    * Counted in TimeSync epoch seconds, written by recordAttempt.
    */
   public static int lastAttemptEpoch;
   // Lock duration in seconds, -1 when no lock is set
   public static int lockDuration = -1;
   public static int lockStartEpoch;
   public static int failedAttempts;
   public static final BackoffController INSTANCE = new BackoffController();
   public static final MutableLiveData<BackoffController.BackoffState> state = new MutableLiveData<>();

   static {
      state.setValue(BackoffController.BackoffState.Idle.INSTANCE);
   }

   public final BackoffController.BackoffState getState() {
      BackoffController.BackoffState current = state.getValue();
      // Treats a null LiveData value as Idle.
      return current == null ? BackoffController.BackoffState.Idle.INSTANCE : current;
   }

   public final void updateState() {
      BackoffController.BackoffState newState;
      if(lockDuration != -1) {
         Math.max(lockStartEpoch, lastAttemptEpoch);
         TimeSync.getCurrentEpoch();
         // Counts from the later of lock start and last attempt, and is Blocked only once now is
         // strictly past that point plus lockDuration. Example: start 1000, last attempt 1010,
         // duration 30 gives Retrying at 1040 and Blocked at 1041.
         if(TimeSync.getCurrentEpoch() > Math.max(lockStartEpoch, lastAttemptEpoch) + lockDuration) {
            newState = BackoffController.BackoffState.Blocked.INSTANCE;
         } else {
            newState = BackoffController.BackoffState.Retrying.INSTANCE;
         }
      } else {
         newState = BackoffController.BackoffState.Idle.INSTANCE;
      }

      Intrinsics.checkNotNullParameter(newState, "newState");
      // Observers hear only actual changes.
      if(!Intrinsics.areEqual(state.getValue(), newState)) {
         state.setValue(newState);
      }

   }

   // Delay in seconds to wait after the given number of attempts
   public final int getDelaySeconds(int attempts) {
      // Table: 0 to 2 attempts wait 0 s, 3 waits 5, 4 waits 10, 5 and 6 wait 30, 7 to 10 wait 60,
      // and 11 or more wait 3600. Negative counts fall into the first case and give 0.
      int delay = 5;
      if(attempts < 3) {
         delay = 0;
      } else if(attempts >= 4) {
         delay = attempts < 5 ? 10 : attempts < 7 ? 30 : attempts < 11 ? 60 : 3600;
      }
      return delay;
   }

   public final void recordAttempt() {
      BackoffController.BackoffState current = getState();
      // In Blocked the call does nothing, so lastAttemptEpoch stays frozen.
      if(Intrinsics.areEqual(current, BackoffController.BackoffState.Retrying.INSTANCE) || Intrinsics.areEqual(current, BackoffController.BackoffState.Idle.INSTANCE)) {
         TimeSync.getCurrentEpoch();
         lastAttemptEpoch = TimeSync.getCurrentEpoch();
         updateState();
      }

   }

   public abstract static class BackoffState {
      public BackoffState(DefaultConstructorMarker marker) {
      }

      public BackoffState() {
      }

      public static final class Blocked extends BackoffController.BackoffState {
         public static final BackoffController.BackoffState.Blocked INSTANCE = new BackoffController.BackoffState.Blocked();

         public Blocked() {
            super(null);
         }
      }

      public static final class Retrying extends BackoffController.BackoffState {
         public static final BackoffController.BackoffState.Retrying INSTANCE = new BackoffController.BackoffState.Retrying();

         public Retrying() {
            super(null);
         }
      }

      public static final class Idle extends BackoffController.BackoffState {
         public static final BackoffController.BackoffState.Idle INSTANCE = new BackoffController.BackoffState.Idle();

         public Idle() {
            super(null);
         }
      }
   }
}

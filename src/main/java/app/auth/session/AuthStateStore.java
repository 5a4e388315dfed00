/*
 * Keeps the process-wide auth state in a LiveData that starts at Idle. Idle, Connecting,
 * Disconnected and Loading are shared singletons, while Ready and Error carry field values.
 * setState publishes a new value only when it differs by equals from the current one, and on a
 * change into Ready it stamps readyEpoch from TimeSync. Because LiveData.setValue must run on the
 * main thread, class initialisation and every setState call belong there. AuthErrorType lists the
 * categories an Error carries.
 */
package app.auth.session;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AuthStateStore {
   // Epoch at which the state last became Ready
   public static int readyEpoch;
   public static final AuthStateStore INSTANCE = null;
   public static final MutableLiveData<AuthStateStore.AuthState> state = new MutableLiveData<>();

   static {
      state.setValue(AuthStateStore.AuthState.Idle.INSTANCE);
   }

   public static final boolean isReady() {
      // True for any Ready, whatever its flags, and false while the value is null.
      return state.getValue() instanceof AuthStateStore.AuthState.Ready;
   }

   public static final void setState(AuthStateStore.AuthState newState) {
      Intrinsics.checkNotNullParameter(newState, "newState");
      // Singletons compare by identity, while Ready and Error compare by fields. Example:
      // setState(Ready(false,false)) twice notifies observers once, but a following
      // Ready(true,false) differs, so it restamps readyEpoch and publishes.
      if(!Intrinsics.areEqual(state.getValue(), newState)) {
         if(newState instanceof AuthStateStore.AuthState.Ready) {
            readyEpoch = TimeSync.getCurrentEpoch();
         }

         state.setValue(newState);
      }

   }

   public abstract static class AuthState {
      /**
       * Every subclass shown calls this marker constructor through super(null).
       */
      public AuthState(DefaultConstructorMarker marker) {
      }

      public AuthState() {
      }

      public static final class Idle extends AuthStateStore.AuthState {
         /**
          * Since equals is not overridden, a second instance made with new would not match
          * INSTANCE and would always count as a change in setState.
          */
         public static final AuthStateStore.AuthState.Idle INSTANCE = new AuthStateStore.AuthState.Idle();

         public Idle() {
            super(null);
         }
      }

      public static final class Connecting extends AuthStateStore.AuthState {
         public static final AuthStateStore.AuthState.Connecting INSTANCE = new AuthStateStore.AuthState.Connecting();

         public Connecting() {
            super(null);
         }
      }

      public static final class Disconnected extends AuthStateStore.AuthState {
         public static final AuthStateStore.AuthState.Disconnected INSTANCE = new AuthStateStore.AuthState.Disconnected();

         public Disconnected() {
            super(null);
         }
      }

      public static final class Ready extends AuthStateStore.AuthState {
         public final boolean poolOversize;
         public final boolean missingPassword;

         public Ready(boolean poolOversize, boolean missingPassword) {
            super(null);
            this.poolOversize = poolOversize;
            this.missingPassword = missingPassword;
         }

         @Override
         public boolean equals(Object other) {
            if(this != other) {
               if(other instanceof AuthStateStore.AuthState.Ready) {
                  AuthStateStore.AuthState.Ready ready = (AuthStateStore.AuthState.Ready)other;
                  // Two Ready values are the same state only when both flags match.
                  if(this.poolOversize == ready.poolOversize && this.missingPassword == ready.missingPassword) {
                     return true;
                  }
               }

               return false;
            } else {
               return true;
            }
         }

         @Override
         public int hashCode() {
            // Example: (true,false) hashes to 31, (false,true) to 1 and (true,true) to 32.
            int oversizeHash = this.poolOversize ? 1 : 0;
            int missingHash = this.missingPassword ? 1 : 0;
            return oversizeHash * 31 + missingHash;
         }

         @Override
         public String toString() {
            StringBuilder builder = (new StringBuilder()).append("Ready(poolOversize=").append(this.poolOversize).append(", missingPassword=").append(this.missingPassword);
            return builder.append(")").toString();
         }
      }

      public static final class Error extends AuthStateStore.AuthState {
         public final String domain;
         public final String password;
         public final String reason;
         public final String token;
         public final AuthStateStore.AuthErrorType type;
         /**
          * reason, type and domain are checked non-null at construction, while username, password
          * and token may be null.
          */
         public final String username;

         public Error(String reason, AuthStateStore.AuthErrorType type, String domain, String username, String password, String token) {
            super(null);
            Intrinsics.checkNotNullParameter(reason, "reason");
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(domain, "domain");
            this.reason = reason;
            this.type = type;
            this.domain = domain;
            this.username = username;
            this.password = password;
            this.token = token;
         }

         @Override
         public boolean equals(Object other) {
            if(this != other) {
               if(other instanceof AuthStateStore.AuthState.Error) {
                  AuthStateStore.AuthState.Error error = (AuthStateStore.AuthState.Error)other;
                  // All six fields take part, so two errors that differ only in token are distinct
                  // states, and the second one is published too.
                  if(Intrinsics.areEqual(this.reason, error.reason) && Intrinsics.areEqual(this.type, error.type) && Intrinsics.areEqual(this.domain, error.domain) && Intrinsics.areEqual(this.username, error.username) && Intrinsics.areEqual(this.password, error.password) && Intrinsics.areEqual(this.token, error.token)) {
                     return true;
                  }
               }

               return false;
            } else {
               return true;
            }
         }

         @Override
         public int hashCode() {
            // Folds the six fields with multiplier 31, and a null field counts as 0.
            int result = (this.reason != null ? this.reason.hashCode() : 0) * 31;
            result = (result + (this.type != null ? this.type.hashCode() : 0)) * 31;
            result = (result + (this.domain != null ? this.domain.hashCode() : 0)) * 31;
            result = (result + (this.username != null ? this.username.hashCode() : 0)) * 31;
            result = (result + (this.password != null ? this.password.hashCode() : 0)) * 31;
            return result + (this.token != null ? this.token.hashCode() : 0);
         }

         @Override
         public String toString() {
            StringBuilder builder = (new StringBuilder()).append("Error(reason=").append(this.reason).append(", type=").append(this.type).append(", domain=").append(this.domain).append(", username=").append(this.username).append(", password=");
            // Only the presence of the password and token is printed
            String passwordValue = this.password;
            // A field counts as present only when it is non-null and non-empty, so an empty
            // password prints password=false.
            builder = builder.append(!(passwordValue == null || passwordValue.length() == 0)).append(", token=");
            String tokenValue = this.token;
            return builder.append(!(tokenValue == null || tokenValue.length() == 0)).toString();
         }
      }

      public static final class Loading extends AuthStateStore.AuthState {
         public static final AuthStateStore.AuthState.Loading INSTANCE = new AuthStateStore.AuthState.Loading();

         public Loading() {
            super(null);
         }
      }
   }

   /**
    * Plain constants with no data of their own; Error.type compares them by identity.
    */
   public static enum AuthErrorType {
      ERROR_NO_SESSION,
      ERROR_REQUEST,
      ERROR_NO_NETWORK,
      ERROR_LOGIN_DOMAIN,
      ERROR_LOGIN_GENERIC,
      ERROR_LOGIN_BAD_AUTH,
      ERROR_LOGIN_LOCKED,
      ERROR_LOGIN_HARD_LIMIT_REACHED,
      ERROR_LOGIN_REDIRECT,
      ERROR_LOGIN_NATIVE_REINIT,
      ERROR_LOGIN_MISSING_SESSION,
      ERROR_LOGIN_MISSING_SERVER_KEY,
      ERROR_LOGIN_WRONG_SERVER_KEY,
      ERROR_LOGIN_CRYPTO_CREATE_KEYS,
      ERROR_NOT_ACTIVATED,
      ERROR_DEVICE_INFO,
      ERROR_NATIVE_INIT,
      ERROR_APP_LOCKED,
      ERROR_CRYPTO_STATE,
      ERROR_CRYPTO_MISSING_FP,
      ERROR_CRYPTO_DATABASE,
      ERROR_CRYPTO_DATABASE_UNLOCK,
      ERROR_CRYPTO_DATABASE_UPGRADE,
      ERROR_CRYPTO_STORAGE_MOUNT,
      ERROR_SSL_PIN_FAIL,
      ERROR_EACCESS,
      ERROR_SERVER_SIGNATURE,
      ERROR_FORBIDDEN,
      ERROR_SERVER,
      ERROR_CONFIGURATOR;

      private AuthErrorType() {
      }
   }
}

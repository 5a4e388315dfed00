/*
 * Defines the session operations as an interface, with two nested value types. KeyBundle carries
 * the database and storage master keys with their optional passphrases. AuthData holds no fields.
 */
package app.auth.session;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public interface AuthApi {
   void clearSession();

   void setUserName(String userName);

   String getToken();

   boolean isLocked();

   void close();

   void logout();

   void login(String userName, String password, String host);

   String hashPassword(String password);

   void syncSession();

   String getUserName();

   boolean isLoggedIn();

   void start();

   void reset();

   void resetSession();

   /**
    * The master keys must be non-null, while either passphrase may be null. All four arrays are
    * stored as given, so later writes to the caller's arrays show through.
    */
   public static final class KeyBundle {
      public final byte[] dbMasterKey;
      public final char[] dbPassphrase;
      public final byte[] storageMasterKey;
      public final char[] storagePassphrase;

      public KeyBundle(byte[] dbMasterKey, char[] dbPassphrase, byte[] storageMasterKey, char[] storagePassphrase) {
         super();
         Intrinsics.checkNotNullParameter(dbMasterKey, "dbMasterKey");
         Intrinsics.checkNotNullParameter(storageMasterKey, "storageMasterKey");
         this.dbMasterKey = dbMasterKey;
         this.dbPassphrase = dbPassphrase;
         this.storageMasterKey = storageMasterKey;
         this.storagePassphrase = storagePassphrase;
      }
   }

   /**
    * With no fields, any two AuthData objects are equal, hashCode is always 0, and toString prints
    * fixed text with null values.
    */
   public static final class AuthData {
      @Override
      public boolean equals(Object other) {
         if(this != other) {
            if(other instanceof AuthApi.AuthData) {
               Objects.requireNonNull((AuthApi.AuthData)other);
               // Each comparison is null against null, so this branch is taken for any AuthData
               // argument.
               if(Intrinsics.areEqual((Object)null, (Object)null) && Intrinsics.areEqual((Object)null, (Object)null) && Intrinsics.areEqual((Object)null, (Object)null)) {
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
         return 0;
      }

      @Override
      public String toString() {
         return "AuthData(userName=null, token=null, host=null)";
      }
   }
}

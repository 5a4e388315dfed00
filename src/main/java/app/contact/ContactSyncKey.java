/*
 * Pairs a crypto id with an external id as a value key. Equality needs both ids to match, with
 * null matching null, and hashCode folds the two field hashes so that equal keys always hash
 * alike.
 */
package app.contact;

import kotlin.jvm.internal.Intrinsics;

public final class ContactSyncKey {
   public final String cryptoId;
   public final String externalId;

   public ContactSyncKey(String cryptoId, String externalId) {
      super();
      this.cryptoId = cryptoId;
      this.externalId = externalId;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ContactSyncSpim(cryptoId=").append(this.cryptoId).append(", externalId=").append(this.externalId);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public int hashCode() {
      int cryptoIdHash = this.cryptoId != null ? this.cryptoId.hashCode() : 0;
      int externalIdHash = this.externalId != null ? this.externalId.hashCode() : 0;
      // For example, if cryptoId hashes to 2 and externalId to 5, the result is 2 * 31 + 5 = 67;
      // int overflow simply wraps.
      return cryptoIdHash * 31 + externalIdHash;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ContactSyncKey) {
            ContactSyncKey key = (ContactSyncKey)other;
            if (Intrinsics.areEqual(this.cryptoId, key.cryptoId) && Intrinsics.areEqual(this.externalId, key.externalId)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}

/*
 * Describes a contact for syncing: its lookup key, its display name, and whether it has a phone
 * number and an email. It can be built from raw values or from a ContactSyncEntity, and it
 * compares and hashes by all four fields.
 */
package app.contact.sync;

import app.contact2.ContactSyncEntity;

import kotlin.jvm.internal.Intrinsics;

public final class ContactSyncData {
   public final String lookupKey;
   public final String displayName;
   /**
    * These two flags are mutable and also feed hashCode. Changing one while the object sits in a
    * hash set, or serves as a map key, leaves it filed under its old hash.
    */
   public boolean hasPhoneNumber;
   public boolean hasEmail;

   public ContactSyncData(String lookupKey, String displayName, boolean hasPhoneNumber, boolean hasEmail) {
      Intrinsics.checkNotNullParameter(lookupKey, "lookupKey");
      Intrinsics.checkNotNullParameter(displayName, "displayName");
      this.lookupKey = lookupKey;
      this.displayName = displayName;
      this.hasPhoneNumber = hasPhoneNumber;
      this.hasEmail = hasEmail;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("ContactSyncData(lookupKey=").append(this.lookupKey).append(", displayName=").append(this.displayName).append(", hasPhoneNumber=").append(this.hasPhoneNumber).append(", hasEmail=").append(this.hasEmail).append(")");
      return sb.toString();
   }

   @Override
   public int hashCode() {
      // Uses the same 31-based scheme over the four fields: with both string hashes 0,
      // hasPhoneNumber alone gives 31 and hasEmail alone gives 1.
      int result = this.lookupKey != null ? this.lookupKey.hashCode() : 0;
      result = result * 31 + (this.displayName != null ? this.displayName.hashCode() : 0);
      result = result * 31 + (this.hasPhoneNumber ? 1 : 0);
      return result * 31 + (this.hasEmail ? 1 : 0);
   }

   @Override
   public boolean equals(Object other) {
      // Matches only another ContactSyncData with an equal key, an equal name and both flags the
      // same.
      if (this != other) {
         if (other instanceof ContactSyncData) {
            ContactSyncData that = (ContactSyncData)other;
            if (Intrinsics.areEqual(this.lookupKey, that.lookupKey) && Intrinsics.areEqual(this.displayName, that.displayName) && this.hasPhoneNumber == that.hasPhoneNumber && this.hasEmail == that.hasEmail) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public ContactSyncData(ContactSyncEntity entity) {
      Intrinsics.checkNotNullParameter(entity, "entity");
      // Maps the entity's lookupId, contactName, isPhone and isMail onto the four fields. It then
      // applies the same null checks as the main constructor, so an entity with a null id or name
      // is rejected.
      String lookupKey = entity.lookupId;
      String displayName = entity.contactName;
      boolean hasPhoneNumber = entity.isPhone;
      boolean hasEmail = entity.isMail;
      Intrinsics.checkNotNullParameter(lookupKey, "lookupKey");
      Intrinsics.checkNotNullParameter(displayName, "displayName");
      this.lookupKey = lookupKey;
      this.displayName = displayName;
      this.hasPhoneNumber = hasPhoneNumber;
      this.hasEmail = hasEmail;
   }
}

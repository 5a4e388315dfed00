/*
 * Value object for a missed conference call holding the legacy id string and the conference name.
 * equals compares both fields, treating two nulls as equal, and hashCode combines them as idsHash
 * * 31 + nameHash.
 */
package app.conference.model;

import kotlin.jvm.internal.Intrinsics;

public final class ConferenceMissedCall {
   public final String legacyBiocodedIds;
   public final String conferenceName;

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ConferenceMissedCall) {
            ConferenceMissedCall that = (ConferenceMissedCall)other;
            if (Intrinsics.areEqual(this.legacyBiocodedIds, that.legacyBiocodedIds) && Intrinsics.areEqual(this.conferenceName, that.conferenceName)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * Null fields count as 0. For example, legacyBiocodedIds "a" (hash 97) with a null name gives
    * 97 * 31 + 0 = 3007.
    */
   public int hashCode() {
      String value = this.legacyBiocodedIds;
      int nameHash = 0;
      int idsHash;
      if (value != null) {
         idsHash = value.hashCode();
      } else {
         idsHash = 0;
      }

      value = this.conferenceName;
      if (value != null) {
         nameHash = value.hashCode();
      }

      return idsHash * 31 + nameHash;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("ConferenceMissedCall(legacyBiocodedIds=");
      builder.append(this.legacyBiocodedIds);
      builder.append(", conferenceName=");
      return builder.append(this.conferenceName).append(")").toString();
   }

   public ConferenceMissedCall(String legacyBiocodedIds, String conferenceName) {
      super();
      this.legacyBiocodedIds = legacyBiocodedIds;
      this.conferenceName = conferenceName;
   }
}

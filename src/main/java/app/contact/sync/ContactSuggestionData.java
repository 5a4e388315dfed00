/*
 * An immutable record of one contact suggestion: a lookup key, display name and alias, plus the
 * isPhoneNumber and isEmail flags. Its equals and hashCode cover all five fields, so two
 * suggestions are equal only when every field matches. That also lets it serve as a set or map
 * key.
 */
package app.contact.sync;

import kotlin.jvm.internal.Intrinsics;

public final class ContactSuggestionData {
   public final String lookupKey;
   public final String displayName;
   public final String alias;
   public final boolean isPhoneNumber;
   public final boolean isEmail;

   public ContactSuggestionData(String lookupKey, String displayName, String alias, boolean isPhoneNumber, boolean isEmail) {
      // The three strings are rejected when null, so later code can use them without null checks.
      Intrinsics.checkNotNullParameter(lookupKey, "lookupKey");
      Intrinsics.checkNotNullParameter(displayName, "displayName");
      Intrinsics.checkNotNullParameter(alias, "alias");
      this.lookupKey = lookupKey;
      this.displayName = displayName;
      this.alias = alias;
      this.isPhoneNumber = isPhoneNumber;
      this.isEmail = isEmail;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("ContactSuggestionData(lookupKey=").append(this.lookupKey).append(", displayName=").append(this.displayName).append(", alias=").append(this.alias).append(", isPhoneNumber=").append(this.isPhoneNumber).append(", isEmail=").append(this.isEmail).append(")");
      return sb.toString();
   }

   @Override
   public int hashCode() {
      // Each field is folded in with a multiplier of 31, and booleans count as 1 or 0. For
      // example, with all three string hashes 0, a phone-only entry hashes to 1*31 = 31 and an
      // email-only entry hashes to 1.
      int result = this.lookupKey != null ? this.lookupKey.hashCode() : 0;
      result = result * 31 + (this.displayName != null ? this.displayName.hashCode() : 0);
      result = result * 31 + (this.alias != null ? this.alias.hashCode() : 0);
      result = result * 31 + (this.isPhoneNumber ? 1 : 0);
      return result * 31 + (this.isEmail ? 1 : 0);
   }

   @Override
   public boolean equals(Object other) {
      // The same instance is equal at once. Otherwise the other object must be a
      // ContactSuggestionData whose five fields are all equal.
      if (this != other) {
         if (other instanceof ContactSuggestionData) {
            ContactSuggestionData that = (ContactSuggestionData)other;
            if (Intrinsics.areEqual(this.lookupKey, that.lookupKey) && Intrinsics.areEqual(this.displayName, that.displayName) && Intrinsics.areEqual(this.alias, that.alias) && this.isPhoneNumber == that.isPhoneNumber && this.isEmail == that.isEmail) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}

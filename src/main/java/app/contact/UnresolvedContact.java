/*
 * Classifies a raw contact string into one of four kinds, keeping the raw text and a formatted
 * form. resolve decides by content. Text containing '@' is a crypto id or an email, depending on
 * the public-domain suffix. Other text is tried as a phone number, and UNKNOWN is the fallback.
 * Instances are plain values compared and hashed on all three fields.
 */
package app.contact;

import android.content.Context;

import app.auth.session.NativeBridge;
import app.camera.logo.PhoneNumberParser;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class UnresolvedContact {
   public final String rawData;
   public final UnresolvedContact.Kind type;
   public final String formatted;

   public static final UnresolvedContact resolve(Context context, String rawData) {
      UnresolvedContact resolved;
      // Only the presence of '@' is checked, not where it is or how many there are.
      if (StringsKt.contains(rawData, "@", false)) {
         String publicDomain = NativeBridge.baseUserData.getPublicDomain();
         // A suffix match on the public domain gives CRYPTO; any other text containing '@' gives
         // EMAIL. Both store a trimmed copy as formatted, while rawData keeps the input as given.
         resolved = StringsKt.endsWith(rawData, publicDomain, false)
            ? new UnresolvedContact(rawData, UnresolvedContact.Kind.CRYPTO, StringsKt.trim(rawData).toString())
            : new UnresolvedContact(rawData, UnresolvedContact.Kind.EMAIL, StringsKt.trim(rawData).toString());
      } else {
         // A null or empty result from PhoneNumberParser.format sends the text to UNKNOWN with a
         // trimmed copy. A non-empty result is stored as formatted without further trimming.
         String formattedPhone = PhoneNumberParser.format(context, rawData);
         resolved = formattedPhone != null && formattedPhone.length() > 0
            ? new UnresolvedContact(rawData, UnresolvedContact.Kind.PHONE_NUM, formattedPhone)
            : new UnresolvedContact(rawData, UnresolvedContact.Kind.UNKNOWN, StringsKt.trim(rawData).toString());
      }

      return resolved;
   }

   public UnresolvedContact(String rawData, UnresolvedContact.Kind type, String formatted) {
      super();
      this.rawData = rawData;
      this.type = type;
      this.formatted = formatted;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("UnresolvedContact(rawData=").append(this.rawData).append(", type=").append(this.type).append(", formatted=");
      builder.append(this.formatted);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public int hashCode() {
      int rawDataHash = this.rawData != null ? this.rawData.hashCode() : 0;
      int typeHash = this.type != null ? this.type.hashCode() : 0;
      int formattedHash = this.formatted != null ? this.formatted.hashCode() : 0;
      // Example: field hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
      return (rawDataHash * 31 + typeHash) * 31 + formattedHash;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof UnresolvedContact) {
            UnresolvedContact contact = (UnresolvedContact)other;
            if (Intrinsics.areEqual(this.rawData, contact.rawData) && Intrinsics.areEqual(this.type, contact.type) && Intrinsics.areEqual(this.formatted, contact.formatted)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public enum Kind {
      CRYPTO,
      EMAIL,
      PHONE_NUM,
      UNKNOWN;
   }
}

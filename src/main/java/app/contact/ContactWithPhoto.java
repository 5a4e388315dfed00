/*
 * Pairs a crypto id with a photo URI string as a plain value, with equality, hashing and toString
 * over both fields.
 */
package app.contact;

import kotlin.jvm.internal.Intrinsics;

public final class ContactWithPhoto {
   public final String cryptoId;
   public final String photoUri;

   public ContactWithPhoto(String cryptoId, String photoUri) {
      super();
      this.cryptoId = cryptoId;
      this.photoUri = photoUri;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ContactWithPhoto(cryptoId=").append(this.cryptoId).append(", photoUri=").append(this.photoUri);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public int hashCode() {
      int cryptoIdHash = this.cryptoId != null ? this.cryptoId.hashCode() : 0;
      int photoUriHash = this.photoUri != null ? this.photoUri.hashCode() : 0;
      // A null field contributes 0, so a holder with both fields null hashes to 0.
      return cryptoIdHash * 31 + photoUriHash;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ContactWithPhoto) {
            ContactWithPhoto withPhoto = (ContactWithPhoto)other;
            // A null field matches only another null, through Intrinsics.areEqual.
            if (Intrinsics.areEqual(this.cryptoId, withPhoto.cryptoId) && Intrinsics.areEqual(this.photoUri, withPhoto.photoUri)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}

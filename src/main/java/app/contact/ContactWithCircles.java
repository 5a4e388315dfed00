/*
 * Bundles a stored contact with its list of circles, and compares and hashes both parts. Two
 * bundles are equal only when the contacts are equal and the circle lists are equal element by
 * element, in order, under List.equals.
 */
package app.contact;

import app.contact2.CircleEntity;
import app.contact2.ContactEntity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ContactWithCircles {
   public final ContactEntity contact;
   public final List<CircleEntity> circles;

   public ContactWithCircles(ContactEntity contact, List<CircleEntity> circles) {
      super();
      this.contact = contact;
      this.circles = circles;
   }

   /**
    * Builds the CryptoContact from the contact alone, so the circles are dropped. The entity
    * constructor sets inAddressBook to true.
    */
   public final CryptoContact toAvailable() {
      return new CryptoContact(this.contact);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("ContactWithCircles(contact=").append(this.contact).append(", circles=");
      builder.append(this.circles).append(")");
      return builder.toString();
   }

   @Override
   public int hashCode() {
      int contactHash = this.contact != null ? this.contact.hashCode() : 0;
      int circlesHash = this.circles != null ? this.circles.hashCode() : 0;
      return contactHash * 31 + circlesHash;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ContactWithCircles) {
            ContactWithCircles withCircles = (ContactWithCircles)other;
            if (Intrinsics.areEqual(this.contact, withCircles.contact) && Intrinsics.areEqual(this.circles, withCircles.circles)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}

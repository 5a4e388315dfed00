/*
 * Models a contact's status as a closed set of four subtypes. Available carries a crypto user id
 * and Invite carries an invite id; both compare and hash by that single field, so two instances
 * with equal ids are interchangeable as map keys. Empty and Placeholder hold no data and have no
 * equals of their own, so they compare by identity, and callers should use their INSTANCE fields
 * rather than new instances.
 */
package app.contact;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContactStatus {
   public ContactStatus() {
   }

   /**
    * The marker argument is ignored. Every subclass passes null here, and it then behaves like the
    * no-argument constructor.
    */
   public ContactStatus(DefaultConstructorMarker constructorMarker) {
   }

   public static final class Available extends ContactStatus {
      public final String cryptoUserId;

      public Available(String cryptoUserId) {
         super(null);
         this.cryptoUserId = cryptoUserId;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof Available) {
               Available available = (Available)other;
               // Intrinsics.areEqual treats two null ids as equal, which matches hashCode
               // returning 0 for a null id.
               if (Intrinsics.areEqual(this.cryptoUserId, available.cryptoUserId)) {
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
         return this.cryptoUserId != null ? this.cryptoUserId.hashCode() : 0;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("Available(cryptoUserId=").append(this.cryptoUserId);
         builder.append(")");
         return builder.toString();
      }
   }

   public static final class Empty extends ContactStatus {
      /**
       * The one shared instance; since equality is by identity, a separately constructed Empty is
       * not equal to it.
       */
      public static final Empty INSTANCE = new Empty();

      public Empty() {
         super(null);
      }
   }

   public static final class Placeholder extends ContactStatus {
      public static final Placeholder INSTANCE = new Placeholder();

      public Placeholder() {
         super(null);
      }
   }

   public static final class Invite extends ContactStatus {
      public final String inviteId;

      public Invite(String inviteId) {
         super(null);
         this.inviteId = inviteId;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof Invite) {
               Invite invite = (Invite)other;
               if (Intrinsics.areEqual(this.inviteId, invite.inviteId)) {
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
         return this.inviteId != null ? this.inviteId.hashCode() : 0;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("Invite(inviteId=").append(this.inviteId);
         builder.append(")");
         return builder.toString();
      }
   }
}

/*
 * Holds one circle row as three strings, circleId, name and type, which the constructor requires
 * to be non-null. equals, hashCode and toString all use the three fields in that order.
 */
package app.contact2;

import kotlin.jvm.internal.Intrinsics;

public final class CircleEntity {
   public final String circleId;
   public final String name;
   public final String type;

   public CircleEntity(String circleId, String name, String type) {
      Intrinsics.checkNotNullParameter(circleId, "circleId");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(type, "type");
      this.circleId = circleId;
      this.name = name;
      this.type = type;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof CircleEntity) {
         CircleEntity circle = (CircleEntity)other;
         // All three fields must match, so two circles that share circleId and type but differ in
         // name are unequal here, even though the DAO's delete treats them as the same row.
         if (Intrinsics.areEqual(this.circleId, circle.circleId) && Intrinsics.areEqual(this.name, circle.name) && Intrinsics.areEqual(this.type, circle.type)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int hashCode() {
      String value = this.circleId;
      int hash;
      if (value != null) {
         hash = value.hashCode();
      } else {
         hash = 0;
      }

      int result = hash * 31;
      value = this.name;
      if (value != null) {
         hash = value.hashCode();
      } else {
         hash = 0;
      }

      value = this.type;
      int typeHash;
      if (value != null) {
         typeHash = value.hashCode();
      } else {
         typeHash = 0;
      }

      // Result is (h(circleId) * 31 + h(name)) * 31 + h(type) with wrapping int arithmetic. For
      // "a", "b" and "c", whose hashes are 97, 98 and 99, that gives (3007 + 98) * 31 + 99 =
      // 96354.
      return (result + hash) * 31 + typeHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("CircleEntity(circleId=");
      builder.append(this.circleId);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", type=");
      builder.append(this.type);
      builder.append(")");
      return builder.toString();
   }
}

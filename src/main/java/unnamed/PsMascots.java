/*
 * Holds two mascot values and a gender string as a value object, with equality, hashing and a text
 * form that all cover the same three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PsMascots {
   private final PsMascot week = null;
   private final PsMascot cum = null;
   private final String gender = null;


   /**
    * Returns the cum field; week has no getter here and appears only in equality, hashing and
    * toString.
    */
   public final PsMascot getCumulative() {
      return this.cum;
   }

   public final String getGender() {
      return this.gender;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof PsMascots)) {
         return false;
      } else {
         PsMascots mascots = (PsMascots)other;
         // Fields are compared with null-aware equality, so two null values count as equal.
         if(!Intrinsics.areEqual(this.week, mascots.week)) {
            return false;
         } else if(!Intrinsics.areEqual(this.cum, mascots.cum)) {
            return false;
         } else if(!Intrinsics.areEqual(this.gender, mascots.gender)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      int genderHash = 0;
      PsMascot mascot = this.week;
      int result;
      if(mascot == null) {
         result = 0;
      } else {
         result = mascot.hashCode();
      }

      result *= 31;
      mascot = this.cum;
      int cumHash;
      if(mascot == null) {
         cumHash = 0;
      } else {
         cumHash = mascot.hashCode();
      }

      if(this.gender != null) {
         genderHash = this.gender.hashCode();
      }

      // Null fields count as 0; with week hash 2, cum hash 3 and gender hash 5, the result is
      // (2*31+3)*31+5 = 2020.
      return (result + cumHash) * 31 + genderHash;
   }

   @Override
   public final String toString() {
      PsMascot week = this.week;
      PsMascot cum = this.cum;
      String gender = this.gender;
      StringBuilder builder = new StringBuilder("PsMascots(week=");
      builder.append(week);
      builder.append(", cum=");
      builder.append(cum);
      builder.append(", gender=");
      return HashUtils.appendPair(gender, ")", builder);
   }
}

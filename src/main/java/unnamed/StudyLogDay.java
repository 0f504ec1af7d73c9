/*
 * Immutable value for one day of a study log, holding a date string and two counts, timer and
 * self, with equality over all three fields; withSelf derives a copy that changes only self.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StudyLogDay {
   private final String date;
   private final int timer;
   private final int self;

   public StudyLogDay(String date, int timer, int self) {
      this.date = date;
      this.timer = timer;
      this.self = self;
   }

   public static StudyLogDay withSelf(StudyLogDay cd, int self) {
      String date = cd.date;
      int timer = cd.timer;
      return new StudyLogDay(date, timer, self);
   }

   public final String getDate() {
      return this.date;
   }

   public final int getSelf() {
      return this.self;
   }

   public final int getTimer() {
      return this.timer;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StudyLogDay)) {
         return false;
      } else {
         StudyLogDay day = (StudyLogDay)other;
         // Intrinsics.areEqual accepts null dates here.
         if (!Intrinsics.areEqual(this.date, day.date)) {
            return false;
         } else if (this.timer != day.timer) {
            return false;
         } else {
            return this.self == day.self;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Unlike equals, this needs a non-null date because it is hashed directly; timer is then
      // mixed in through HashUtils.combineHashInt and self through Integer.hashCode.
      int result = this.date.hashCode() * 31;
      int combined = HashUtils.combineHashInt(this.timer, result, 31);
      return Integer.hashCode(this.self) + combined;
   }

   @Override
   public final String toString() {
      String date = this.date;
      int timer = this.timer;
      int self = this.self;
      return HashUtils.appendIntAndString(HashUtils.newBuilderWithInt("StudyLogDay(date=", date, ", timer=", timer, ", self="), self, ")");
   }

   /**
    * Default day: an empty date and both counts at zero.
    */
   public StudyLogDay() {
      this("", 0, 0);
   }
}

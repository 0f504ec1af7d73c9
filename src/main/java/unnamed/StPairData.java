/*
 * Gson-mapped value of four int counts read from the JSON keys correct, pairs_total,
 * wrong_attempts and solved, with equality, hashing and text output covering all four.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class StPairData {
   @SerializedName(
      value = "correct"
   )
   private final int correct;
   @SerializedName(
      value = "pairs_total"
   )
   private final int pairsTotal;
   @SerializedName(
      value = "wrong_attempts"
   )
   private final int wrongAttempts;
   @SerializedName(value = "solved")
   private final int solved;

   /**
    * Every field starts at 0, so any key missing from the JSON is left at 0 once Gson fills in the
    * others.
    */
   public StPairData() {
      this.correct = 0;
      this.pairsTotal = 0;
      this.wrongAttempts = 0;
      this.solved = 0;
   }

   public final int getCorrect() {
      return this.correct;
   }

   public final int getPairsTotal() {
      return this.pairsTotal;
   }

   public final int getWrongAttempts() {
      return this.wrongAttempts;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StPairData)) {
         return false;
      } else {
         StPairData data = (StPairData)other;
         // The fields are compared in declaration order, and the first difference returns false.
         if (this.correct != data.correct) {
            return false;
         } else if (this.pairsTotal != data.pairsTotal) {
            return false;
         } else if (this.wrongAttempts != data.wrongAttempts) {
            return false;
         } else {
            return this.solved == data.solved;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Integer.hashCode of an int is the int itself, so the hash is ((correct*31 + pairsTotal)*31
      // + wrongAttempts)*31 + solved; e.g. 1, 2, 0, 1 gives (33*31 + 0)*31 + 1 = 31714.
      int result = Integer.hashCode(this.correct);
      return ((result * 31 + this.pairsTotal) * 31 + this.wrongAttempts) * 31 + Integer.hashCode(this.solved);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("StPairData(correct=");
      builder.append(this.correct).append(", pairsTotal=").append(this.pairsTotal).append(", wrongAttempts=").append(this.wrongAttempts).append(", solved=").append(this.solved).append(")");
      return builder.toString();
   }
}

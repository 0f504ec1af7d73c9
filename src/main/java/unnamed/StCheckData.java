/*
 * Immutable answer-check result read from JSON by Gson, which matches each field to its
 * @SerializedName key. The no-arg constructor sets defaults first, then Gson fills the final
 * fields by reflection, so any missing key keeps 0 or null. equals, hashCode and toString cover
 * the same seven fields, so two results are equal exactly when every mapped value matches.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class StCheckData {
   @SerializedName(value = "is_correct")
   private final int isCorrect;
   @SerializedName(value = "streak")
   private final int streak;
   @SerializedName(value = "correct_text")
   private final String correctText;
   @SerializedName(value = "explanation_ar")
   private final String explanation;
   @SerializedName(value = "verdict")
   private final String verdict;
   @SerializedName(value = "near_miss")
   private final int nearMiss;
   @SerializedName(value = "feedback_ar")
   private final String feedbackAr;

   /**
    * These zeros and nulls are the values an absent JSON key keeps, and a caller using this
    * constructor directly gets an all-empty result.
    */
   public StCheckData() {
      this.isCorrect = 0;
      this.streak = 0;
      this.correctText = null;
      this.explanation = null;
      this.verdict = null;
      this.nearMiss = 0;
      this.feedbackAr = null;
   }

   public final String getCorrectText() {
      return this.correctText;
   }

   public final String getExplanation() {
      return this.explanation;
   }

   public final String getFeedbackAr() {
      return this.feedbackAr;
   }

   public final int getStreak() {
      return this.streak;
   }

   public final String getVerdict() {
      return this.verdict;
   }

   @Override
   public final boolean equals(Object other) {
      // Compares ints with != and the four strings through Intrinsics.areEqual, which treats two
      // nulls as equal. The first mismatch returns false.
      if (this == other) {
         return true;
      } else if (!(other instanceof StCheckData)) {
         return false;
      } else {
         StCheckData data = (StCheckData) other;
         if (this.isCorrect != data.isCorrect) {
            return false;
         } else if (this.streak != data.streak) {
            return false;
         } else if (!Intrinsics.areEqual(this.correctText, data.correctText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.explanation, data.explanation)) {
            return false;
         } else if (!Intrinsics.areEqual(this.verdict, data.verdict)) {
            return false;
         } else if (this.nearMiss != data.nearMiss) {
            return false;
         } else {
            return Intrinsics.areEqual(this.feedbackAr, data.feedbackAr);
         }
      }
   }

   public final int getIsCorrect() {
      return this.isCorrect;
   }

   @Override
   public final int hashCode() {
      // Each step adds the next field's hash and multiplies by 31. A null string adds 0, which
      // matches equals, where two nulls are equal.
      int result = Integer.hashCode(this.isCorrect) * 31;
      int streakHash = HashUtils.combineHashInt(this.streak, result, 31);
      int correctTextHash = (streakHash + (this.correctText == null ? 0 : this.correctText.hashCode())) * 31;
      int explanationHash = (correctTextHash + (this.explanation == null ? 0 : this.explanation.hashCode())) * 31;
      int verdictHash = (explanationHash + (this.verdict == null ? 0 : this.verdict.hashCode())) * 31;
      int nearMissHash = HashUtils.combineHashInt(this.nearMiss, verdictHash, 31);
      return nearMissHash + (this.feedbackAr != null ? this.feedbackAr.hashCode() : 0);
   }

   @Override
   public final String toString() {
      // Prints every field, including isCorrect and nearMiss, and shows null strings as null.
      return "StCheckData(isCorrect=" + this.isCorrect + ", streak=" + this.streak + ", correctText=" + this.correctText + ", explanation=" + this.explanation + ", verdict=" + this.verdict + ", nearMiss=" + this.nearMiss + ", feedbackAr=" + this.feedbackAr + ")";
   }
}

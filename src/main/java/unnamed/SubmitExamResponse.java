/*
 * Carries the status, message and optional score of an exam submission reply, with equals,
 * hashCode and toString over those three fields; score is a boxed Double, so a reply can have no
 * score at all.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitExamResponse {
   private String status;
   private String message;
   private Double score;

   public final String getMessage() {
      return this.message;
   }

   public final Double getScore() {
      return this.score;
   }

   public final String getStatus() {
      return this.status;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SubmitExamResponse)) {
         return false;
      } else {
         SubmitExamResponse response = (SubmitExamResponse)other;
         if (!Intrinsics.areEqual(this.status, response.status)) {
            return false;
         } else if (!Intrinsics.areEqual(this.message, response.message)) {
            return false;
         } else {
            // Double.equals compares bit patterns, so two NaN scores are equal while 0.0 and -0.0
            // differ, which matches Double.hashCode below.
            return Intrinsics.areEqual((Object) this.score, response.score);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Null status, message and score hash as 0.
      int result = (this.status == null ? 0 : this.status.hashCode()) * 31;
      result = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
      // An absent score adds 0; a present one adds its Double.hashCode to the combined status and
      // message hash.
      return result + (this.score != null ? this.score.hashCode() : 0);
   }

   @Override
   public final String toString() {
      String status = this.status;
      String message = this.message;
      Double score = this.score;
      return HashUtils.newBuilder5Strings("SubmitExamResponse(status=", status, ", message=", message, ", score=").append(score).append(")").toString();
   }
}

/*
 * Holds the status, message and quiz of an answer-quiz reply and gives it value semantics: equals,
 * hashCode and toString each cover exactly these three fields in the same order, so two replies
 * with equal fields compare and hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AnswerQuizResponse {
   private final String status = null;
   private final String message = null;
   private final QuizView quiz = null;

   public final String getMessage() {
      return this.message;
   }

   public final QuizView getQuiz() {
      return this.quiz;
   }

   public final String getStatus() {
      return this.status;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AnswerQuizResponse)) {
         return false;
      } else {
         AnswerQuizResponse response = (AnswerQuizResponse)other;
         if (!Intrinsics.areEqual(this.status, response.status)) {
            return false;
         } else if (!Intrinsics.areEqual(this.message, response.message)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.quiz, response.quiz);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Null fields hash as 0, giving ((status * 31) + message) * 31 + quiz; a reply whose three
      // fields are all null hashes to 0.
      int result = (this.status == null ? 0 : this.status.hashCode()) * 31;
      result = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
      return result + (this.quiz != null ? this.quiz.hashCode() : 0);
   }

   @Override
   public final String toString() {
      return HashUtils.newBuilder5Strings("AnswerQuizResponse(status=", this.status, ", message=", this.message, ", quiz=").append(this.quiz).append(")").toString();
   }
}

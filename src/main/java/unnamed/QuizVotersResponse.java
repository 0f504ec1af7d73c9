/*
 * Holds a quiz voters reply made of a status, a message, a list of Voter entries and an int
 * correct, with equality, hashing and toString over all four.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class QuizVotersResponse {
    /**
     * These three fields are null in any object built by the constructor.
     */
    private final String status = null;
    private final String message = null;
    private final List<Voter> voters = null;
    private final int correct;

    public final int getCorrect() {
        return this.correct;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    public final List getVoters() {
        return this.voters;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuizVotersResponse)) {
            return false;
        }
        QuizVotersResponse qb = (QuizVotersResponse) other;
        return Intrinsics.areEqual(this.status, qb.status) && Intrinsics.areEqual(this.message, qb.message) && Intrinsics.areEqual(this.voters, qb.voters) && this.correct == qb.correct;
    }

    @Override
    public final int hashCode() {
        int result1 = (this.status == null ? 0 : this.status.hashCode()) * 31;
        int result = (result1 + (this.message == null ? 0 : this.message.hashCode())) * 31;
        // For a fresh object, with three nulls and correct = -1, the steps give 0, then 0, then
        // 0*31 + Integer.hashCode(-1) = -1.
        return ((result + (this.voters != null ? this.voters.hashCode() : 0)) * 31) + Integer.hashCode(this.correct);
    }

    @Override
    public final String toString() {
        return HashUtils.newBuilder5Strings("QuizVotersResponse(status=", this.status, ", message=", this.message, ", voters=").append(this.voters).append(", correct=").append(this.correct).append(")").toString();
    }

    public QuizVotersResponse() {
        // correct defaults to -1, so an object built with no input reports -1 instead of 0.
        this.correct = -1;
    }
}

/*
 * Carries a save response parsed from JSON by Gson, with a status, a message, exam and question
 * ids, and an optional image string. The constructor only zeroes the ids, so the real values come
 * from deserialization. equals, hashCode and toString cover all five fields in one fixed order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TaeSaveResponse {
    private final String status = null;
    private final String message = null;

    @SerializedName("exam_id")
    private final int examId;

    @SerializedName("question_id")
    private final int questionId;

    private final String image = null;

    /**
     * The ids default to 0, so a body lacking exam_id or question_id reads as 0 and not as
     * missing.
     */
    public TaeSaveResponse() {
        this.examId = 0;
        this.questionId = 0;
    }

    public final int getExamId() {
        return this.examId;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * Ints compare by value and strings by null-safe equality, so two responses whose status and
     * message are both null can still be equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaeSaveResponse)) {
            return false;
        }
        TaeSaveResponse aux = (TaeSaveResponse)other;
        if (!Intrinsics.areEqual(this.status, aux.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, aux.message)) {
            return false;
        }
        if (this.examId != aux.examId) {
            return false;
        }
        if (this.questionId != aux.questionId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, aux.image)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i = 0;
        // For example, with status and message null, examId 2 and questionId 3, this gives
        // ((0*31+2)*31+3)*31 = 2015 before the image hash is added.
        int hashCode = (((((this.status == null ? 0 : this.status.hashCode()) * 31) + (this.message == null ? 0 : this.message.hashCode())) * 31 + this.examId) * 31 + this.questionId) * 31;
        // A null image adds 0, which keeps hashCode consistent with equals treating two null
        // images as equal.
        if (this.image != null) {
            i = this.image.hashCode();
        }
        return hashCode + i;
    }

    /**
     * Concatenation prints null fields as the text null instead of throwing.
     */
    public final String toString() {
        return "TaeSaveResponse(status=" + this.status + ", message=" + this.message + ", examId=" + this.examId + ", questionId=" + this.questionId + ", image=" + this.image + ")";
    }
}

/*
 * Gson model of one exam record. Gson builds it through the no-arg constructor, then sets the
 * final fields reflectively from JSON, using the @SerializedName keys for snake_case names. After
 * that it is read-only and exposed through getters. It behaves as a value: equals, hashCode and
 * toString each cover all twenty fields in declaration order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Exam {
    private final int id;
    private final String title;
    private final String status;
    @SerializedName("review_note")
    private final String reviewNote;
    @SerializedName("subject_id")
    private final int subjectId;
    @SerializedName("subject_name")
    private final String subjectName;
    @SerializedName("exam_date")
    private final String examDate;
    @SerializedName("end_date")
    private final String endDate;
    @SerializedName("exam_time")
    private final String examTime;
    @SerializedName("end_time")
    private final String endTime;
    private final int duration;
    private final int questions;
    private final int attempts;
    /**
     * Boxed so that an absent or null avg_percent stays null instead of turning into 0.
     */
    @SerializedName("avg_percent")
    private final Integer avgPercent;
    @SerializedName("submitted_at")
    private final String submittedAt;
    /**
     * Kept as an int flag; nothing in this class turns it into a boolean, and equals compares the
     * raw number.
     */
    private final int locked;
    /**
     * Boxed like avgPercent, so a missing total reads as null, while the primitive marksSum below
     * reads 0.0 when missing.
     */
    @SerializedName("total_marks")
    private final Double totalMarks;
    @SerializedName("marks_sum")
    private final double marksSum;
    /**
     * Nested object that Gson fills in the same pass; equals and hashCode defer to its own
     * implementations.
     */
    private final TaeAudience audience;
    @SerializedName("audience_count")
    private final int audienceCount;

    @Override
    public final String toString() {
        // Prints every field in declaration order under the label TaeExam; string concatenation
        // renders the nested audience with its own toString, or as null.
        return "TaeExam(id=" + this.id + ", title=" + this.title + ", status=" + this.status + ", reviewNote=" + this.reviewNote + ", subjectId=" + this.subjectId + ", subjectName=" + this.subjectName + ", examDate=" + this.examDate + ", endDate=" + this.endDate + ", examTime=" + this.examTime + ", endTime=" + this.endTime + ", duration=" + this.duration + ", questions=" + this.questions + ", attempts=" + this.attempts + ", avgPercent=" + this.avgPercent + ", submittedAt=" + this.submittedAt + ", locked=" + this.locked + ", totalMarks=" + this.totalMarks + ", marksSum=" + this.marksSum + ", audience=" + this.audience + ", audienceCount=" + this.audienceCount + ")";
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over all fields in declaration order, with nulls adding 0. For
        // example, id 1 gives 31, and a null title then gives (31 + 0) * 31 = 961, and so on; int
        // overflow just wraps.
        int result = Integer.hashCode(this.id) * 31;
        result = (result + (this.title == null ? 0 : this.title.hashCode())) * 31;
        result = (result + (this.status == null ? 0 : this.status.hashCode())) * 31;
        result = (result + (this.reviewNote == null ? 0 : this.reviewNote.hashCode())) * 31;
        result = (result + Integer.hashCode(this.subjectId)) * 31;
        result = (result + (this.subjectName == null ? 0 : this.subjectName.hashCode())) * 31;
        result = (result + (this.examDate == null ? 0 : this.examDate.hashCode())) * 31;
        result = (result + (this.endDate == null ? 0 : this.endDate.hashCode())) * 31;
        result = (result + (this.examTime == null ? 0 : this.examTime.hashCode())) * 31;
        result = (result + (this.endTime == null ? 0 : this.endTime.hashCode())) * 31;
        result = (result + Integer.hashCode(this.duration)) * 31;
        result = (result + Integer.hashCode(this.questions)) * 31;
        result = (result + Integer.hashCode(this.attempts)) * 31;
        result = (result + (this.avgPercent == null ? 0 : this.avgPercent.hashCode())) * 31;
        result = (result + (this.submittedAt == null ? 0 : this.submittedAt.hashCode())) * 31;
        result = (result + Integer.hashCode(this.locked)) * 31;
        result = (result + (this.totalMarks == null ? 0 : this.totalMarks.hashCode())) * 31;
        // Double.hashCode hashes the bit pattern, which matches Double.compare in equals, so 0.0
        // and -0.0 hash and compare as different.
        result = (result + Double.hashCode(this.marksSum)) * 31;
        result = (result + (this.audience == null ? 0 : this.audience.hashCode())) * 31;
        // The last field is added without a final multiply.
        return result + Integer.hashCode(this.audienceCount);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Exam)) {
            return false;
        }
        Exam exam = (Exam) other;
        // Ints compare with !=, references null-safely through Intrinsics.areEqual, and marksSum
        // with Double.compare, so NaN equals NaN; evaluation stops at the first field that
        // differs.
        return !(this.id != exam.id) && Intrinsics.areEqual(this.title, exam.title) && Intrinsics.areEqual(this.status, exam.status) && Intrinsics.areEqual(this.reviewNote, exam.reviewNote) && !(this.subjectId != exam.subjectId) && Intrinsics.areEqual(this.subjectName, exam.subjectName) && Intrinsics.areEqual(this.examDate, exam.examDate) && Intrinsics.areEqual(this.endDate, exam.endDate) && Intrinsics.areEqual(this.examTime, exam.examTime) && Intrinsics.areEqual(this.endTime, exam.endTime) && !(this.duration != exam.duration) && !(this.questions != exam.questions) && !(this.attempts != exam.attempts) && Intrinsics.areEqual(this.avgPercent, exam.avgPercent) && Intrinsics.areEqual(this.submittedAt, exam.submittedAt) && !(this.locked != exam.locked) && Intrinsics.areEqual((Object) this.totalMarks, exam.totalMarks) && Double.compare(this.marksSum, exam.marksSum) == 0 && Intrinsics.areEqual(this.audience, exam.audience) && !(this.audienceCount != exam.audienceCount);
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getReviewNote() {
        return this.reviewNote;
    }

    public final int getSubjectId() {
        return this.subjectId;
    }

    public final String getSubjectName() {
        return this.subjectName;
    }

    public final String getExamDate() {
        return this.examDate;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final String getExamTime() {
        return this.examTime;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final int getQuestions() {
        return this.questions;
    }

    public final int getAttempts() {
        return this.attempts;
    }

    /**
     * Null when the JSON had no avg_percent value.
     */
    public final Integer getAvgPercent() {
        return this.avgPercent;
    }

    public final String getSubmittedAt() {
        return this.submittedAt;
    }

    public final int getLocked() {
        return this.locked;
    }

    public final Double getTotalMarks() {
        return this.totalMarks;
    }

    /** The marks of the exam's questions added up. */
    public final double getMarksSum() {
        return this.marksSum;
    }

    public final TaeAudience getAudience() {
        return this.audience;
    }

    /** Defaults used before Gson fills in the fields; the duration defaults to 60. */
    public Exam() {
        this.id = 0;
        this.title = null;
        this.status = null;
        this.reviewNote = null;
        this.subjectId = 0;
        this.subjectName = null;
        this.examDate = null;
        this.endDate = null;
        this.examTime = null;
        this.endTime = null;
        // Any key absent from the JSON keeps the value set here, so a record without duration
        // reports 60 from getDuration rather than 0.
        this.duration = 60;
        this.questions = 0;
        this.attempts = 0;
        this.avgPercent = null;
        this.submittedAt = null;
        this.locked = 0;
        this.totalMarks = null;
        this.marksSum = 0.0d;
        this.audience = null;
        this.audienceCount = 0;
    }
}

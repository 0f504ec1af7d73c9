/*
 * Holds one exam record filled from JSON by Gson using the SerializedName keys, and exposes it
 * through getters. It has no setters, so values come only from deserialization or the field
 * defaults. equals, hashCode and toString each cover all ten fields in the same order. Two records
 * with the same field values therefore compare equal and hash alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AutoExam {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("subject_name")
    private String subjectName;

    /**
     * Gson fills this from "teacher_name" or, when that key is absent, from the alternate key
     * "teacher".
     */
    @SerializedName(alternate = {"teacher"}, value = "teacher_name")
    private String teacherName;

    @SerializedName("exam_date")
    private String examDate;

    @SerializedName("exam_time")
    private String examTime;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("end_time")
    private String endTime;

    /**
     * This is a boxed Integer rather than an int, so a missing "duration" stays null instead of
     * becoming 0.
     */
    @SerializedName("duration")
    private Integer duration;

    /**
     * Only this field has no getter, yet it still takes part in equals, hashCode and toString.
     */
    @SerializedName("created_at")
    private String createdAt;

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubjectName() {
        return this.subjectName;
    }

    public final String getTeacherName() {
        return this.teacherName;
    }

    public final String getExamDate() {
        return this.examDate;
    }

    public final String getExamTime() {
        return this.examTime;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final Integer getDuration() {
        return this.duration;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AutoExam)) {
            return false;
        }
        AutoExam otherAutoExam = (AutoExam) obj;

        // The int id is compared first as a cheap rejection, then each nullable field is compared
        // null-safely, so two nulls count as equal.
        if (this.id != otherAutoExam.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, otherAutoExam.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subjectName, otherAutoExam.subjectName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.teacherName, otherAutoExam.teacherName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.examDate, otherAutoExam.examDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.examTime, otherAutoExam.examTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endDate, otherAutoExam.endDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endTime, otherAutoExam.endTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duration, otherAutoExam.duration)) {
            return false;
        }
        return Intrinsics.areEqual(this.createdAt, otherAutoExam.createdAt);
    }

    public final int hashCode() {
        // The first three fields are folded through HashUtils, and each later field multiplies the
        // running value by 31 before adding its own hash.
        int combined = HashUtils.hashCombineString(HashUtils.hashCombineString(Integer.hashCode(this.id) * 31, 31, this.title), 31, this.subjectName);
        int createdAtHash = 0;
        // From here a null field adds 0. For example, if the combined value is C and every
        // remaining field is null, the result is C*31^6.
        int teacherHash = (combined + (this.teacherName != null ? this.teacherName.hashCode() : 0)) * 31;
        int examDateHash = (teacherHash + (this.examDate != null ? this.examDate.hashCode() : 0)) * 31;
        int examTimeHash = (examDateHash + (this.examTime != null ? this.examTime.hashCode() : 0)) * 31;
        int endDateHash = (examTimeHash + (this.endDate != null ? this.endDate.hashCode() : 0)) * 31;
        int endTimeHash = (endDateHash + (this.endTime != null ? this.endTime.hashCode() : 0)) * 31;
        int durationHash = (endTimeHash + (this.duration != null ? this.duration.hashCode() : 0)) * 31;
        if (this.createdAt != null) {
            createdAtHash = this.createdAt.hashCode();
        }
        return durationHash + createdAtHash;
    }

    public final String toString() {
        // The separators are passed in alongside the values, so each value lands between its own
        // label and the next one.
        StringBuilder sb = StringBuilderStart.of("AutoExam(id=", this.id, ", title=", this.title, ", subjectName=");
        StringBuilderTail.append(sb, this.subjectName, ", teacherName=", this.teacherName, ", examDate=");
        StringBuilderTail.append(sb, this.examDate, ", examTime=", this.examTime, ", endDate=");
        StringBuilderTail.append(sb, this.endDate, ", endTime=", this.endTime, ", duration=");
        // duration and createdAt are appended directly, so a null prints as "null".
        return sb.append(this.duration).append(", createdAt=").append(this.createdAt).append(")").toString();
    }
}

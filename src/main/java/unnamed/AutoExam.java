package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson model of an exam. Equality, hash and string form cover all ten fields, including createdAt,
 * which has no getter.
 */
public final class AutoExam {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("subject_name")
    private String subjectName;

    /**
     * JSON key teacher_name is read first, but "teacher" is also accepted when reading. If both
     * are present, the one read last is kept.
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
     * Boxed, so a missing or null duration stays null rather than becoming 0. An absent id reads
     * as 0.
     */
    @SerializedName("duration")
    private Integer duration;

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

    /**
     * Compares all ten fields in declaration order. Every field except id is compared null-safely.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AutoExam)) {
            return false;
        }
        AutoExam otherAutoExam = (AutoExam) obj;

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
        int combined = HashUtils.hashCombineString(HashUtils.hashCombineString(Integer.hashCode(this.id) * 31, 31, this.title), 31, this.subjectName);
        String teacher = this.teacherName;
        // From teacherName on, each step multiplies the running hash by 31 before adding the next
        // field. A null field adds 0.
        int createdAtHash = 0;
        int teacherHash = (combined + (teacher != null ? teacher.hashCode() : 0)) * 31;
        String date = this.examDate;
        int examDateHash = (teacherHash + (date != null ? date.hashCode() : 0)) * 31;
        String time = this.examTime;
        int examTimeHash = (examDateHash + (time != null ? time.hashCode() : 0)) * 31;
        String end = this.endDate;
        int endDateHash = (examTimeHash + (end != null ? end.hashCode() : 0)) * 31;
        String endClock = this.endTime;
        int endTimeHash = (endDateHash + (endClock != null ? endClock.hashCode() : 0)) * 31;
        Integer minutes = this.duration;
        int durationHash = (endTimeHash + (minutes != null ? minutes.hashCode() : 0)) * 31;
        String created = this.createdAt;
        if (created != null) {
            createdAtHash = created.hashCode();
        }
        return durationHash + createdAtHash;
    }

    /**
     * Prints all ten fields, including createdAt. Null values appear as "null".
     */
    public final String toString() {
        int id = this.id;
        String title = this.title;
        String subjectName = this.subjectName;
        String teacherName = this.teacherName;
        String examDate = this.examDate;
        String examTime = this.examTime;
        String endDate = this.endDate;
        String endTime = this.endTime;
        Integer duration = this.duration;
        String createdAt = this.createdAt;
        StringBuilder sb = StringBuilderStart.of("AutoExam(id=", id, ", title=", title, ", subjectName=");
        StringBuilderTail.append(sb, subjectName, ", teacherName=", teacherName, ", examDate=");
        StringBuilderTail.append(sb, examDate, ", examTime=", examTime, ", endDate=");
        StringBuilderTail.append(sb, endDate, ", endTime=", endTime, ", duration=");
        return sb.append(duration).append(", createdAt=").append(createdAt).append(")").toString();
    }
}

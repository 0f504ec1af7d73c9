/*
 * Holds one lesson record read from JSON by Gson. The @SerializedName annotations map snake_case
 * keys onto the camelCase fields, and unannotated fields use their own names as keys. Instances
 * are value objects: equals and hashCode both cover all sixteen fields, so records with identical
 * data compare equal and hash alike, and toString lists the same fields. The getters expose every
 * field except scheduleId and extendedMinutes, which still take part in equality.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LessonInfo {
    @SerializedName("schedule_id")
    private final int scheduleId;
    @SerializedName("subject_id")
    private final int subjectId;
    @SerializedName("subject_name")
    private final String subjectName;
    @SerializedName("group_name")
    private final String groupName;
    /**
     * No annotation, so Gson reads this from the JSON key gender; the same holds for date, ended,
     * enrolled and present.
     */
    private final String gender;
    @SerializedName("room_name")
    private final String roomName;
    @SerializedName("room_location")
    private final String roomLocation;
    private final String date;
    @SerializedName("start_time")
    private final String startTime;
    @SerializedName("end_time")
    private final String endTime;
    @SerializedName("end_effective")
    private final String endEffective;
    @SerializedName("extended_minutes")
    private final int extendedMinutes;
    @SerializedName("extend_reason")
    private final String extendReason;
    private final boolean ended;
    private final int enrolled;
    private final int present;

    /**
     * Gson can instantiate through this no-argument constructor and then overwrite fields by
     * reflection, so these values survive only for keys missing from the JSON. present starts at
     * -1 while every other int starts at 0, so a missing present can be told apart from a real
     * zero.
     */
    public LessonInfo() {
        this.scheduleId = 0;
        this.subjectId = 0;
        this.subjectName = null;
        this.groupName = null;
        this.gender = null;
        this.roomName = null;
        this.roomLocation = null;
        this.date = null;
        this.startTime = null;
        this.endTime = null;
        this.endEffective = null;
        this.extendedMinutes = 0;
        this.extendReason = null;
        this.ended = false;
        this.enrolled = 0;
        this.present = -1;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getEndEffective() {
        return this.endEffective;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final boolean isEnded() {
        return this.ended;
    }

    public final int getEnrolled() {
        return this.enrolled;
    }

    @Override
    public final boolean equals(Object object) {
        // Compares field by field in declaration order and stops at the first difference; string
        // fields go through Intrinsics.areEqual, so two nulls count as equal and a null never
        // equals a non-null string.
        if (this == object) {
            return true;
        }
        if (!(object instanceof LessonInfo)) {
            return false;
        }
        LessonInfo lessonInfo = (LessonInfo)object;
        if (this.scheduleId != lessonInfo.scheduleId) {
            return false;
        }
        if (this.subjectId != lessonInfo.subjectId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subjectName, lessonInfo.subjectName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupName, lessonInfo.groupName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gender, lessonInfo.gender)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomName, lessonInfo.roomName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomLocation, lessonInfo.roomLocation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, lessonInfo.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startTime, lessonInfo.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endTime, lessonInfo.endTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endEffective, lessonInfo.endEffective)) {
            return false;
        }
        if (this.extendedMinutes != lessonInfo.extendedMinutes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extendReason, lessonInfo.extendReason)) {
            return false;
        }
        if (this.ended != lessonInfo.ended) {
            return false;
        }
        if (this.enrolled != lessonInfo.enrolled) {
            return false;
        }
        return this.present == lessonInfo.present;
    }

    public final String getExtendReason() {
        return this.extendReason;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    @Override
    public final int hashCode() {
        // Follows the usual 31-multiplier chain over the same fields as equals, in the same order,
        // so equal objects hash alike. Each step adds a field hash to the running total and
        // multiplies by 31, and a null string contributes 0.
        int n = Integer.hashCode(this.scheduleId) * 31;
        // For the int steps, HashMix.mixInt receives the int field, the running total and the
        // multiplier 31; BooleanHashMix.mixBoolean receives the same kind of arguments for ended.
        n = HashMix.mixInt(this.subjectId, n, 31);
        int fieldHash = this.subjectName == null ? 0 : this.subjectName.hashCode();
        n = (n + fieldHash) * 31;
        fieldHash = this.groupName == null ? 0 : this.groupName.hashCode();
        n = (n + fieldHash) * 31;
        fieldHash = this.gender == null ? 0 : this.gender.hashCode();
        n = (n + fieldHash) * 31;
        fieldHash = this.roomName == null ? 0 : this.roomName.hashCode();
        n = (n + fieldHash) * 31;
        fieldHash = this.roomLocation == null ? 0 : this.roomLocation.hashCode();
        n = (n + fieldHash) * 31;
        fieldHash = this.date == null ? 0 : this.date.hashCode();
        n = (n + fieldHash) * 31;
        fieldHash = this.startTime == null ? 0 : this.startTime.hashCode();
        n = (n + fieldHash) * 31;
        fieldHash = this.endTime == null ? 0 : this.endTime.hashCode();
        n = (n + fieldHash) * 31;
        fieldHash = this.endEffective == null ? 0 : this.endEffective.hashCode();
        n = (n + fieldHash) * 31;
        n = HashMix.mixInt(this.extendedMinutes, n, 31);
        fieldHash = this.extendReason == null ? 0 : this.extendReason.hashCode();
        n = BooleanHashMix.mixBoolean((n + fieldHash) * 31, 31, this.ended);
        n = HashMix.mixInt(this.enrolled, n, 31);
        // The last field, present, is added without a further multiplication, which ends the
        // chain.
        return Integer.hashCode(this.present) + n;
    }

    public final int getPresent() {
        return this.present;
    }

    public final String getRoomLocation() {
        return this.roomLocation;
    }

    public final String getRoomName() {
        return this.roomName;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final int getSubjectId() {
        return this.subjectId;
    }

    public final String getSubjectName() {
        return this.subjectName;
    }

    @Override
    public final String toString() {
        // Builds text of the form LessonInfo(scheduleId=…, subjectId=…, …, present=…). Each helper
        // call passes field values alternating with the label of the next field, so labels and
        // values stay in declaration order.
        StringBuilder stringBuilder = HashUtils.newBuilder5("LessonInfo(scheduleId=", this.scheduleId, ", subjectId=", this.subjectId, ", subjectName=");
        HashUtils.appendFourStrings(stringBuilder, this.subjectName, ", groupName=", this.groupName, ", gender=");
        HashUtils.appendFourStrings(stringBuilder, this.gender, ", roomName=", this.roomName, ", roomLocation=");
        HashUtils.appendFourStrings(stringBuilder, this.roomLocation, ", date=", this.date, ", startTime=");
        HashUtils.appendFourStrings(stringBuilder, this.startTime, ", endTime=", this.endTime, ", endEffective=");
        // Unlike the four-string calls above, this helper takes the int value before the string,
        // with the builder last.
        HashUtils.appendAll(this.extendedMinutes, this.endEffective, ", extendedMinutes=", ", extendReason=", stringBuilder);
        // The remaining fields are appended directly, finishing with the closing parenthesis.
        stringBuilder.append(this.extendReason);
        stringBuilder.append(", ended=");
        stringBuilder.append(this.ended);
        stringBuilder.append(", enrolled=");
        stringBuilder.append(this.enrolled);
        stringBuilder.append(", present=");
        stringBuilder.append(this.present);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}

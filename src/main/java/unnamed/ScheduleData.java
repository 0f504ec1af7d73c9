/*
 * Immutable schedule entry mapped from JSON by Gson, with value equality across all thirteen
 * fields. Its one constructor builds a personal entry: id, teacherName, teacherNote and groupName
 * are null, classroom is a fixed label and type is "personal". equals, hashCode and toString all
 * walk the fields in declaration order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleData {
    /**
     * Nullable boxed id; entries built by the constructor here have none.
     */
    private final Integer id;
    /**
     * SerializedName binds the snake_case JSON keys to these fields; fields without it, such as
     * classroom, type and allDay, use their own names as keys.
     */
    @SerializedName("subject_name")
    private final String subjectName;
    @SerializedName("teacher_name")
    private final String teacherName;
    private final String classroom;
    @SerializedName("start_date")
    private final String startDate;
    @SerializedName("start_time")
    private final String startTime;
    @SerializedName("end_time")
    private final String endTime;
    @SerializedName("teacher_note")
    private final String teacherNote;
    @SerializedName("group_name")
    private final String groupName;
    private final String type;
    /**
     * Boxed so it can be null; it carries the eventId passed to the constructor.
     */
    private final Long personalEventId;
    private final boolean allDay;
    private final boolean personalDone;

    /**
     * Argument order is name, date, start, end, eventId, allDay, done; name becomes subjectName
     * and date becomes startDate. Two entries made with the same arguments are equal, since every
     * other field gets the same fixed value.
     */
    public ScheduleData(String name, String date, String startTime, String endTime, Long eventId, boolean allDay, boolean done) {
        this.id = null;
        this.subjectName = name;
        this.teacherName = null;
        this.classroom = "مهمة دراسية";
        this.startDate = date;
        this.startTime = startTime;
        this.endTime = endTime;
        this.teacherNote = null;
        this.groupName = null;
        this.type = "personal";
        this.personalEventId = eventId;
        this.allDay = allDay;
        this.personalDone = done;
    }

    public final boolean isAllDay() {
        return this.allDay;
    }

    public final String getClassroom() {
        return this.classroom;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final boolean isPersonalDone() {
        return this.personalDone;
    }

    /**
     * Checks run in declaration order and stop at the first difference; Intrinsics.areEqual counts
     * two nulls as equal, so entries that both lack an id can still match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleData)) {
            return false;
        }
        ScheduleData other = (ScheduleData)obj;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subjectName, other.subjectName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.teacherName, other.teacherName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.classroom, other.classroom)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, other.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startTime, other.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endTime, other.endTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.teacherNote, other.teacherNote)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupName, other.groupName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.personalEventId, other.personalEventId)) {
            return false;
        }
        if (this.allDay != other.allDay) {
            return false;
        }
        return this.personalDone == other.personalDone;
    }

    public final Long getPersonalEventId() {
        return this.personalEventId;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain over the fields in equals order, with null contributing 0, so
        // equal entries hash alike. Example: id 1 and subjectName null give 31 after the first
        // step and 961 after the second.
        int result = (this.id == null ? 0 : this.id.hashCode()) * 31;
        int n9 = 0;
        int n = (result + (this.subjectName == null ? 0 : this.subjectName.hashCode())) * 31;
        int n2 = (n + (this.teacherName == null ? 0 : this.teacherName.hashCode())) * 31;
        int n3 = (n2 + (this.classroom == null ? 0 : this.classroom.hashCode())) * 31;
        int n4 = (n3 + (this.startDate == null ? 0 : this.startDate.hashCode())) * 31;
        int n5 = (n4 + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31;
        int n6 = (n5 + (this.endTime == null ? 0 : this.endTime.hashCode())) * 31;
        int n7 = (n6 + (this.teacherNote == null ? 0 : this.teacherNote.hashCode())) * 31;
        int n8 = (n7 + (this.groupName == null ? 0 : this.groupName.hashCode())) * 31;
        int n10 = (n8 + (this.type == null ? 0 : this.type.hashCode())) * 31;
        if (this.personalEventId != null) {
            n9 = this.personalEventId.hashCode();
        }
        // The two booleans come last: allDay through ViewHelper.combineHash, then Boolean.hashCode
        // of personalDone is added without a further multiply.
        n = ViewHelper.combineHash((n10 + n9) * 31, 31, this.allDay);
        return Boolean.hashCode(this.personalDone) + n;
    }

    public final String getSubjectName() {
        return this.subjectName;
    }

    public final String getTeacherName() {
        return this.teacherName;
    }

    public final String getTeacherNote() {
        return this.teacherNote;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Produces ScheduleData(id=..., subjectName=..., ..., personalDone=...) with fields in
     * declaration order; the helper calls are given value, label, value, label in turn. id and
     * personalEventId are appended directly, so a null shows as the text null.
     */
    @Override
    public final String toString() {
        Integer id = this.id;
        String subjectName = this.subjectName;
        String teacherName = this.teacherName;
        String classroom = this.classroom;
        String startDate = this.startDate;
        String startTime = this.startTime;
        String endTime = this.endTime;
        String teacherNote = this.teacherNote;
        String groupName = this.groupName;
        String type = this.type;
        Long personalEventId = this.personalEventId;
        boolean allDay = this.allDay;
        boolean personalDone = this.personalDone;
        StringBuilder stringBuilder = new StringBuilder("ScheduleData(id=");
        stringBuilder.append(id);
        stringBuilder.append(", subjectName=");
        stringBuilder.append(subjectName);
        stringBuilder.append(", teacherName=");
        HashUtils.appendFourStrings(stringBuilder, teacherName, ", classroom=", classroom, ", startDate=");
        HashUtils.appendFourStrings(stringBuilder, startDate, ", startTime=", startTime, ", endTime=");
        HashUtils.appendFourStrings(stringBuilder, endTime, ", teacherNote=", teacherNote, ", groupName=");
        HashUtils.appendFourStrings(stringBuilder, groupName, ", type=", type, ", personalEventId=");
        return ViewHelper.appendBoolean(stringBuilder.append(personalEventId).append(", allDay=").append(allDay).append(", personalDone="), personalDone, ")");
    }
}

/*
 * Holds one schedule entry read through Gson, where SerializedName maps snake_case JSON keys onto
 * the camelCase fields. The no-argument constructor gives defaults that Gson overwrites for the
 * keys present in the JSON. equals compares all eight fields and hashCode folds all eight, so
 * equal items also hash alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LessonTodayItem {
    @SerializedName("schedule_id")
    private final int scheduleId;
    @SerializedName("subject_name")
    private final String subjectName;
    @SerializedName("group_name")
    private final String groupName;
    /**
     * date and ended carry no annotation, so Gson matches them to JSON keys with the same names.
     */
    private final String date;
    @SerializedName("start_time")
    private final String startTime;
    @SerializedName("end_time")
    private final String endTime;
    @SerializedName("end_effective")
    private final String endEffective;
    private final boolean ended;

    /**
     * The zero, null and false values remain only for keys missing from the JSON.
     */
    public LessonTodayItem() {
        scheduleId = 0;
        subjectName = null;
        groupName = null;
        date = null;
        startTime = null;
        endTime = null;
        endEffective = null;
        ended = false;
    }

    public final String getDate() {
        return date;
    }

    public final String getEndEffective() {
        return endEffective;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final boolean isEnded() {
        return ended;
    }

    public final int getScheduleId() {
        return scheduleId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LessonTodayItem)) {
            return false;
        }
        LessonTodayItem lessontodayitem = (LessonTodayItem) other;
        // Fields are compared in declaration order. Intrinsics.areEqual treats two nulls as equal,
        // so two items missing the same strings still match.
        if (scheduleId != lessontodayitem.scheduleId) {
            return false;
        }
        if (!Intrinsics.areEqual(subjectName, lessontodayitem.subjectName)) {
            return false;
        }
        if (!Intrinsics.areEqual(groupName, lessontodayitem.groupName)) {
            return false;
        }
        if (!Intrinsics.areEqual(date, lessontodayitem.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(startTime, lessontodayitem.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(endTime, lessontodayitem.endTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(endEffective, lessontodayitem.endEffective)) {
            return false;
        }
        return ended == lessontodayitem.ended;
    }

    @Override
    public final int hashCode() {
        // Uses the usual fold with multiplier 31, in field order, where null strings count as 0.
        // The last step adds Boolean.hashCode(ended), which is 1231 for true and 1237 for false.
        int k = Integer.hashCode(scheduleId) * 31;
        int k1 = (k + (subjectName == null ? 0 : subjectName.hashCode())) * 31;
        int k2 = (k1 + (groupName == null ? 0 : groupName.hashCode())) * 31;
        int k3 = (k2 + (date == null ? 0 : date.hashCode())) * 31;
        int k4 = (k3 + (startTime == null ? 0 : startTime.hashCode())) * 31;
        int k5 = (k4 + (endTime == null ? 0 : endTime.hashCode())) * 31;
        int k6 = (k5 + (endEffective != null ? endEffective.hashCode() : 0)) * 31;
        return Boolean.hashCode(ended) + k6;
    }

    @Override
    public final String toString() {
        // The text begins with LessonTodayItem(scheduleId= and the direct appends close it with ,
        // ended=<value>).
        StringBuilder sb = HashUtils.buildStringWithInt("LessonTodayItem(scheduleId=", scheduleId, ", subjectName=", subjectName, ", groupName=");
        HashUtils.appendFourStrings(sb, groupName, ", date=", date, ", startTime=");
        HashUtils.appendFourStrings(sb, startTime, ", endTime=", endTime, ", endEffective=");
        sb.append(endEffective);
        sb.append(", ended=");
        sb.append(ended);
        sb.append(")");
        return sb.toString();
    }
}

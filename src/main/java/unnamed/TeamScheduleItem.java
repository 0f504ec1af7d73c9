/*
 * Holds one schedule entry read from JSON with Gson, exposed through getters. The null
 * initializers are only defaults for absent keys. equals, hashCode and toString all cover the same
 * nine fields in the same order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TeamScheduleItem {

	private final String type = null;
	private final String date = null;

	/**
	 * Maps the snake_case JSON key onto the camelCase field. Unannotated fields use their own
	 * names as keys under Gson's default naming.
	 */
	@SerializedName("start_time")
	private final String startTime = null;

	@SerializedName("end_time")
	private final String endTime = null;

	@SerializedName("subject_name")
	private final String subjectName = null;

	@SerializedName("teacher_name")
	private final String teacherName = null;

	private final String classroom = null;
	private final String title = null;
	/**
	 * Holds TeamPerson entries. Equality and hashing use the list's own equals and hashCode, so
	 * element order matters wherever the list implementation compares by order.
	 */
	private final List<TeamPerson> students = null;

	public final String getClassroom() {
		return this.classroom;
	}

	public final String getDate() {
		return this.date;
	}

	public final String getEndTime() {
		return this.endTime;
	}

	public final String getStartTime() {
		return this.startTime;
	}

	public final List<TeamPerson> getStudents() {
		return this.students;
	}

	public final boolean equals(Object scheduleItem) {
		if (this == scheduleItem)
			return true;
		// Any object that is not a TeamScheduleItem is unequal, including null.
		if (!(scheduleItem instanceof TeamScheduleItem))
			return false;
		TeamScheduleItem scheduleItem1 = (TeamScheduleItem) scheduleItem;
		// Intrinsics.areEqual treats two nulls as equal. The comparison returns false at the first
		// field that differs.
		if (!Intrinsics.areEqual(this.type, scheduleItem1.type))
			return false;
		if (!Intrinsics.areEqual(this.date, scheduleItem1.date))
			return false;
		if (!Intrinsics.areEqual(this.startTime, scheduleItem1.startTime))
			return false;
		if (!Intrinsics.areEqual(this.endTime, scheduleItem1.endTime))
			return false;
		if (!Intrinsics.areEqual(this.subjectName, scheduleItem1.subjectName))
			return false;
		if (!Intrinsics.areEqual(this.teacherName, scheduleItem1.teacherName))
			return false;
		if (!Intrinsics.areEqual(this.classroom, scheduleItem1.classroom))
			return false;
		if (!Intrinsics.areEqual(this.title, scheduleItem1.title))
			return false;
		return Intrinsics.areEqual(this.students, scheduleItem1.students);
	}

	public final String getSubjectName() {
		return this.subjectName;
	}

	public final String getTeacherName() {
		return this.teacherName;
	}

	public final String getTitle() {
		return this.title;
	}

	public final int hashCode() {
		// Each field's hash is added and the total multiplied by 31, with a null field counting as
		// 0. For example, only type "A" (hash 65) set gives 65 * 31^8, wrapped by int overflow,
		// and all fields null give 0.
		int result = (this.type == null ? 0 : this.type.hashCode()) * 31;
		result = (result + (this.date == null ? 0 : this.date.hashCode())) * 31;
		result = (result + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31;
		result = (result + (this.endTime == null ? 0 : this.endTime.hashCode())) * 31;
		result = (result + (this.subjectName == null ? 0 : this.subjectName.hashCode())) * 31;
		result = (result + (this.teacherName == null ? 0 : this.teacherName.hashCode())) * 31;
		result = (result + (this.classroom == null ? 0 : this.classroom.hashCode())) * 31;
		result = (result + (this.title == null ? 0 : this.title.hashCode())) * 31;
		return result + (this.students != null ? this.students.hashCode() : 0);
	}

	public final String getType() {
		return this.type;
	}

	public final String toString() {
		// Values and the labels that follow them are passed alternately across these helper calls,
		// so the order of arguments sets the order of the output.
		StringBuilder sb = MiscUtils.newBuilder5Strings("TeamScheduleItem(type=", this.type, ", date=", this.date, ", startTime=");
		TextUtil.appendFourStrings(sb, this.startTime, ", endTime=", this.endTime, ", subjectName=");
		TextUtil.appendFourStrings(sb, this.subjectName, ", teacherName=", this.teacherName, ", classroom=");
		TextUtil.appendFourStrings(sb, this.classroom, ", title=", this.title, ", students=");
		// The students list and the closing parenthesis are appended last.
		return HashUtils.appendListAndString(sb, this.students, ")");
	}
}

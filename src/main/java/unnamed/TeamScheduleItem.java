package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every field is final and initialised to null, so values arrive only through Gson's reflective
 * field writes and any getter may return null.
 */
public final class TeamScheduleItem {

	/**
	 * Fields without SerializedName use their own name as the JSON key, so renaming them changes
	 * the expected key.
	 */
	private final String type = null;
	private final String date = null;

	/**
	 * The annotation fixes the snake_case JSON key, so the Java name can change freely but the
	 * annotation value cannot.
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

	/**
	 * Compares all nine fields null-safely; students uses list equality, so element order counts.
	 */
	public final boolean equals(Object scheduleItem) {
		if (this == scheduleItem)
			return true;
		if (!(scheduleItem instanceof TeamScheduleItem))
			return false;
		TeamScheduleItem scheduleItem1 = (TeamScheduleItem) scheduleItem;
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

	/**
	 * Hashes the same nine fields as equals, in the same order, with null as 0. Example: if only
	 * type is set, with hash h, the result is h*31^8, wrapping on int overflow.
	 */
	public final int hashCode() {
		String typeV = this.type;
		int result = (typeV == null ? 0 : typeV.hashCode()) * 31;
		String dateV = this.date;
		result = (result + (dateV == null ? 0 : dateV.hashCode())) * 31;
		String startTimeV = this.startTime;
		result = (result + (startTimeV == null ? 0 : startTimeV.hashCode())) * 31;
		String endTimeV = this.endTime;
		result = (result + (endTimeV == null ? 0 : endTimeV.hashCode())) * 31;
		String subjectNameV = this.subjectName;
		result = (result + (subjectNameV == null ? 0 : subjectNameV.hashCode())) * 31;
		String teacherNameV = this.teacherName;
		result = (result + (teacherNameV == null ? 0 : teacherNameV.hashCode())) * 31;
		String classroomV = this.classroom;
		result = (result + (classroomV == null ? 0 : classroomV.hashCode())) * 31;
		String titleV = this.title;
		result = (result + (titleV == null ? 0 : titleV.hashCode())) * 31;
		List studentsV = this.students;
		return result + (studentsV != null ? studentsV.hashCode() : 0);
	}

	public final String getType() {
		return this.type;
	}

	public final String toString() {
		String typeV = this.type;
		String dateV = this.date;
		String startTimeV = this.startTime;
		String endTimeV = this.endTime;
		String subjectNameV = this.subjectName;
		String teacherNameV = this.teacherName;
		String classroomV = this.classroom;
		String titleV = this.title;
		List studentsV = this.students;
		// Each helper call's last label is the prefix of the next field, so the labels stay in
		// field order.
		StringBuilder sb = MiscUtils.newBuilder5Strings("TeamScheduleItem(type=", typeV, ", date=", dateV, ", startTime=");
		TextUtil.appendFourStrings(sb, startTimeV, ", endTime=", endTimeV, ", subjectName=");
		TextUtil.appendFourStrings(sb, subjectNameV, ", teacherName=", teacherNameV, ", classroom=");
		TextUtil.appendFourStrings(sb, classroomV, ", title=", titleV, ", students=");
		return HashUtils.appendListAndString(sb, studentsV, ")");
	}
}

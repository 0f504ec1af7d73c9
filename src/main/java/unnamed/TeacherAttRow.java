/*
 * Attendance row read from JSON with a status, minutes late, recording time and subject; equality,
 * hashing and a readable toString use all four fields. The two annotated fields take their values
 * from the snake_case keys late_minutes and recorded_at.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TeacherAttRow {
	private final String status = null;
	@SerializedName("late_minutes")
	private final Integer lateMinutes = null;
	@SerializedName("recorded_at")
	private final String recordedAt = null;
	private final String subject = null;

	public final Integer getLateMinutes() {
		return lateMinutes;
	}

	public final String getRecordedAt() {
		return recordedAt;
	}

	public final String getStatus() {
		return status;
	}

	public final String getSubject() {
		return subject;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TeacherAttRow)) {
			return false;
		}
		TeacherAttRow other = (TeacherAttRow) o;
		if (!Intrinsics.areEqual(status, other.status)) {
			return false;
		}
		if (!Intrinsics.areEqual(lateMinutes, other.lateMinutes)) {
			return false;
		}
		if (!Intrinsics.areEqual(recordedAt, other.recordedAt)) {
			return false;
		}
		if (!Intrinsics.areEqual(subject, other.subject)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Example: with only lateMinutes set to 5, the chain gives (0 + 5) * 31 = 155, then 155 *
		// 31 = 4805, plus 0 for subject.
		int i = (this.status == null ? 0 : this.status.hashCode()) * 31;
		int i1 = (i + (this.lateMinutes == null ? 0 : this.lateMinutes.hashCode())) * 31;
		int i2 = (i1 + (this.recordedAt == null ? 0 : this.recordedAt.hashCode())) * 31;
		return i2 + (this.subject != null ? this.subject.hashCode() : 0);
	}

	@Override
	public final String toString() {
		String status = this.status;
		Integer lateMinutes = this.lateMinutes;
		String recordedAt = this.recordedAt;
		String subject = this.subject;
		return HashUtils.appendAllToBuilder(new StringBuilder("TeacherAttRow(status=").append(status).append(", lateMinutes=")
				.append(lateMinutes).append(", recordedAt="), recordedAt, ", subject=", subject, ")");
	}
}

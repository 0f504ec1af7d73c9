/*
 * Uploaded teaching material as received in JSON: a numeric id, title, file type and path, upload
 * time, subject and media URL. Four fields are mapped from snake_case keys by SerializedName, and
 * equals, hashCode and toString cover all seven fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TeacherMaterial {
	private final int id;
	private final String title;
	@SerializedName("file_type")
	private final String fileType;
	@SerializedName("file_path")
	private final String filePath;
	@SerializedName("uploaded_at")
	private final String uploadedAt;
	private final String subject;
	@SerializedName("media_url")
	private final String mediaUrl;

	/**
	 * Sets every field to 0 or null. Since the fields are final and there is no other constructor,
	 * any other value must be written reflectively.
	 */
	public TeacherMaterial() {
		id = 0;
		title = null;
		fileType = null;
		filePath = null;
		uploadedAt = null;
		subject = null;
		mediaUrl = null;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final String getFileType() {
		return fileType;
	}

	public final int getId() {
		return id;
	}

	public final String getMediaUrl() {
		return mediaUrl;
	}

	public final String getSubject() {
		return subject;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TeacherMaterial)) {
			return false;
		}
		TeacherMaterial other = (TeacherMaterial) o;
		// id is a primitive int and is compared directly; the other six fields use a null-safe
		// comparison, so two nulls count as equal.
		if (id != other.id) {
			return false;
		}
		if (!Intrinsics.areEqual(title, other.title)) {
			return false;
		}
		if (!Intrinsics.areEqual(fileType, other.fileType)) {
			return false;
		}
		if (!Intrinsics.areEqual(filePath, other.filePath)) {
			return false;
		}
		if (!Intrinsics.areEqual(uploadedAt, other.uploadedAt)) {
			return false;
		}
		if (!Intrinsics.areEqual(subject, other.subject)) {
			return false;
		}
		if (!Intrinsics.areEqual(mediaUrl, other.mediaUrl)) {
			return false;
		}
		return true;
	}

	public final String getTitle() {
		return title;
	}

	public final String getUploadedAt() {
		return uploadedAt;
	}

	@Override
	public final int hashCode() {
		// The 31-multiplier chain gives 0 when every field is empty; id 1 with all strings null
		// gives 31 to the sixth power, 887503681.
		int i = Integer.hashCode(id) * 31;
		int i1 = (i + (this.title == null ? 0 : this.title.hashCode())) * 31;
		int i2 = (i1 + (this.fileType == null ? 0 : this.fileType.hashCode())) * 31;
		int i3 = (i2 + (this.filePath == null ? 0 : this.filePath.hashCode())) * 31;
		int i4 = (i3 + (this.uploadedAt == null ? 0 : this.uploadedAt.hashCode())) * 31;
		int i5 = (i4 + (this.subject == null ? 0 : this.subject.hashCode())) * 31;
		return i5 + (this.mediaUrl != null ? this.mediaUrl.hashCode() : 0);
	}

	@Override
	public final String toString() {
		int id = this.id;
		String title = this.title;
		String fileType = this.fileType;
		String filePath = this.filePath;
		String uploadedAt = this.uploadedAt;
		String subject = this.subject;
		String mediaUrl = this.mediaUrl;
		// Builds the text in steps, with each helper call adding field values and the label of the
		// next field, ending with the closing parenthesis.
		StringBuilder builder = StringStart.startWithInt("TeacherMaterial(id=", id, ", title=", title, ", fileType=");
		HashUtils.appendFourStrings(builder, fileType, ", filePath=", filePath, ", uploadedAt=");
		HashUtils.appendFourStrings(builder, uploadedAt, ", subject=", subject, ", mediaUrl=");
		return HashUtils.appendPair(mediaUrl, ")", builder);
	}
}

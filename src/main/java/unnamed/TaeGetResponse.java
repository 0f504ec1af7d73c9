/*
 * Response model holding a status, a message and TaeExamData, each of which may be null; equality,
 * hashing and toString use all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TaeGetResponse {
	/**
	 * Each field is final and initialised to null, so values can only arrive by reflection, for
	 * example when a JSON deserialiser writes the fields.
	 */
	private final String status = null;
	private final String message = null;
	private final TaeExamData data = null;

	public final TaeExamData getData() {
		return data;
	}

	public final String getMessage() {
		return message;
	}

	public final String getStatus() {
		return status;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TaeGetResponse)) {
			return false;
		}
		TaeGetResponse other = (TaeGetResponse) o;
		if (!Intrinsics.areEqual(status, other.status)) {
			return false;
		}
		if (!Intrinsics.areEqual(message, other.message)) {
			return false;
		}
		if (!Intrinsics.areEqual(data, other.data)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Null fields hash as 0, and each step multiplies by 31: with status and message null and
		// data hashing to 5, the result is 5, and with all fields null it is 0.
		int i = (this.status == null ? 0 : this.status.hashCode()) * 31;
		int i1 = (i + (this.message == null ? 0 : this.message.hashCode())) * 31;
		return i1 + (this.data != null ? this.data.hashCode() : 0);
	}

	@Override
	public final String toString() {
		String status = this.status;
		String message = this.message;
		TaeExamData data = this.data;
		return HashUtils.newBuilder5Strings("TaeGetResponse(status=", status, ", message=", message, ", data=").append(data).append(")")
				.toString();
	}
}

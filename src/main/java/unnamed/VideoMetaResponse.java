/*
 * Holds a status, a message and a VideoMeta, each declared final and starting null. It has value
 * equality over all three fields, and toString prints them as VideoMetaResponse(status=...,
 * message=..., data=...).
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VideoMetaResponse {

	private final String status = null;

	private final String message = null;

	private final VideoMeta data = null;

	public final VideoMeta getData() {
		return data;
	}

	public final String getMessage() {
		return message;
	}

	public final String getStatus() {
		return status;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof VideoMetaResponse)) {
			return false;
		}
		VideoMetaResponse videoMetaResponse = (VideoMetaResponse) obj;
		// Intrinsics.areEqual treats two nulls as equal, so two all-null responses compare equal.
		return Intrinsics.areEqual(this.status, videoMetaResponse.status) && Intrinsics.areEqual(this.message, videoMetaResponse.message) && Intrinsics.areEqual(this.data, videoMetaResponse.data);
	}

	@Override
	public final int hashCode() {
		int i = 0;
		// A null field counts as 0. With hashes s, m and d the result is (s*31+m)*31+d, so an
		// all-null response hashes to 0.
		int hashCode = (this.status == null ? 0 : this.status.hashCode()) * 31;
		int hashCode2 = (hashCode + (this.message == null ? 0 : this.message.hashCode())) * 31;
		if (this.data != null) {
			i = this.data.hashCode();
		}
		return hashCode2 + i;
	}

	@Override
	public final String toString() {
		StringBuilder newBuilder5Strings = HashUtils.newBuilder5Strings("VideoMetaResponse(status=", this.status, ", message=", this.message, ", data=");
		newBuilder5Strings.append(this.data);
		newBuilder5Strings.append(")");
		return newBuilder5Strings.toString();
	}
}

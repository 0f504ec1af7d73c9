package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * No constructor sets these final fields, so they stay null unless written by reflection.
 */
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
		return Intrinsics.areEqual(this.status, videoMetaResponse.status) && Intrinsics.areEqual(this.message, videoMetaResponse.message) && Intrinsics.areEqual(this.data, videoMetaResponse.data);
	}

	@Override
	public final int hashCode() {
		String str = this.status;
		int i = 0;
		// Computes ((status * 31) + message) * 31 + data, with a null field counting as 0. It uses
		// the same fields as equals.
		int hashCode = (str == null ? 0 : str.hashCode()) * 31;
		String str2 = this.message;
		int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
		VideoMeta videoMeta = this.data;
		if (videoMeta != null) {
			i = videoMeta.hashCode();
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

/*
 * Holds a reply listing reaction users: a status string and a list of ReactionUser, with equality
 * and hashing over both fields.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ReactionUsersResponse {

	private String status;
	private List<ReactionUser> data;

	public final List<ReactionUser> getData() {
		return this.data;
	}

	/**
	 * Both fields are compared with Intrinsics.areEqual, which treats two nulls as equal.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof ReactionUsersResponse)) {
			return false;
		} else {
			ReactionUsersResponse other = (ReactionUsersResponse) o;
			if (!Intrinsics.areEqual(this.status, other.status)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.data, other.data);
			}
		}
	}

	@Override
	public final int hashCode() {
		// The hash is 31 times the status hash plus the data hash, and null data adds 0, so a
		// status hash of 2 with no data gives 62.
		int statusHash = this.status.hashCode() * 31;
		int dataHash = 0;
		if (this.data != null) {
			dataHash = this.data.hashCode();
		}

		return statusHash + dataHash;
	}

	@Override
	public final String toString() {
		return "ReactionUsersResponse(status=" + this.status + ", data=" + this.data + ")";
	}
}

/*
 * Holds a call history reply as a status string and a possibly null list of items, with equality,
 * hash and text over both.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CallHistoryResponse {

    private String status;

    private List<CallHistoryItem> calls;

    public final List getCalls() {
        return this.calls;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallHistoryResponse)) {
            return false;
        }
        CallHistoryResponse callHistoryResponse = (CallHistoryResponse) obj;
        // `Intrinsics.areEqual` treats two nulls as equal, so two replies with null lists still
        // compare equal when their statuses match.
        if (!Intrinsics.areEqual(this.status, callHistoryResponse.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.calls, callHistoryResponse.calls)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Unlike `calls`, `status` gets no null check here, so hashing needs a non-null status; a
        // null list contributes 0.
        int iHashCode = this.status.hashCode() * 31;
        List list = this.calls;
        return iHashCode + (list == null ? 0 : list.hashCode());
    }

    public final String toString() {
        return "CallHistoryResponse(status=" + this.status + ", calls=" + this.calls + ")";
    }
}

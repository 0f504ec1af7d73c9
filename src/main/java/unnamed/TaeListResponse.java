/*
 * Holds a status, a message and a list of Exam items, with value-style equals, hashCode and
 * toString over all three. The fields are final and initialized to null, so they read null unless
 * assigned outside normal construction, for example by reflective deserialization.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TaeListResponse {
    private final List<Exam> data = null;
    private final String message = null;
    private final String status = null;

    public final List getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaeListResponse)) {
            return false;
        }
        TaeListResponse taeListResponse = (TaeListResponse) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two empty responses are equal.
        return Intrinsics.areEqual(this.status, taeListResponse.status) && Intrinsics.areEqual(this.message, taeListResponse.message) && Intrinsics.areEqual(this.data, taeListResponse.data);
    }

    public final int hashCode() {
        // Combines status, message and data in that order with multiplier 31, counting null as 0;
        // all three null gives 0.
        int hashCode = (this.status == null ? 0 : this.status.hashCode()) * 31;
        int hashCode2 = (hashCode + (this.message == null ? 0 : this.message.hashCode())) * 31;
        return hashCode2 + (this.data != null ? this.data.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = HashUtils.newBuilder5Strings("TaeListResponse(status=", this.status, ", message=", this.message, ", data=");
        return HashUtils.appendListAndString(sb, this.data, ")");
    }
}

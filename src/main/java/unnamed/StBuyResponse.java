/*
 * Response holder with status, message and StoreBuyData fields. Nothing in the class assigns them,
 * so they stay null unless set reflectively. status and message have getters; data does not.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StBuyResponse {
    private final String status = null;
    private final String message = null;
    private final StoreBuyData data = null;

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StBuyResponse)) {
            return false;
        }
        StBuyResponse stBuyResponse = (StBuyResponse) other;
        // Intrinsics.areEqual treats two nulls as equal, so two responses with all fields null are
        // equal.
        if (!Intrinsics.areEqual(this.status, stBuyResponse.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, stBuyResponse.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, stBuyResponse.data)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the usual 31-multiplier scheme. For example, status "a" (hash 97) with the other
        // fields null gives 97 * 31 = 3007, then 3007 * 31 = 93217, plus 0 for data.
        int result = (this.status == null ? 0 : this.status.hashCode()) * 31;
        result = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
        return result + (this.data != null ? this.data.hashCode() : 0);
    }

    public final String toString() {
        String status = this.status;
        String message = this.message;
        StringBuilder builder = new StringBuilder("StBuyResponse(status=");
        builder.append(status);
        builder.append(", message=");
        builder.append(message);
        builder.append(", data=");
        // data goes through StringBuilder.append(Object), so its own toString is used, or "null"
        // when it is unset.
        builder.append(this.data);
        builder.append(")");
        return builder.toString();
    }
}

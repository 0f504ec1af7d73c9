/*
 * Holds a status string, a message and an StPairData payload, and compares and hashes by value on
 * all three.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StatusResponse {
    /**
     * The fields are final and start as null; no constructor or setter in this class assigns them.
     */
    private final StPairData data = null;
    private final String message = null;
    private final String status = null;

    public final StPairData getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatusResponse)) {
            return false;
        }
        StatusResponse statusResponse = (StatusResponse) obj;
        // Intrinsics.areEqual is null-safe, so two null statuses count as equal.
        if (!Intrinsics.areEqual(this.status, statusResponse.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, statusResponse.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, statusResponse.data)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Folds status, message and data with factor 31, counting null as 0; for example, all
        // three null give 0.
        int hashCode = (this.status == null ? 0 : this.status.hashCode()) * 31;
        if (this.message != null) {
            i = this.message.hashCode();
        }
        int i2 = (hashCode + i) * 31;
        return i2 + (this.data != null ? this.data.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Output takes the form StPairResponse(status=..., message=..., data=...), with the prefix
        // StPairResponse rather than the class name.
        return HashUtils.newBuilder5Strings("StPairResponse(status=", this.status, ", message=", this.message, ", data=").append(this.data).append(")")
                .toString();
    }
}

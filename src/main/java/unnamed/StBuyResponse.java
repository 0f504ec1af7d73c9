package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gson fills these fields; any missing key leaves null.
 */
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

    /**
     * data is compared too, even though it has no getter.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StBuyResponse)) {
            return false;
        }
        StBuyResponse stBuyResponse = (StBuyResponse) other;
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

    /**
     * Null fields add 0. Example: status "a" (hash 97) with the rest null gives 97*31 = 3007, then
     * 3007*31 = 93217.
     */
    public final int hashCode() {
        String status = this.status;
        int result = (status == null ? 0 : status.hashCode()) * 31;
        String message = this.message;
        result = (result + (message == null ? 0 : message.hashCode())) * 31;
        StoreBuyData storeBuyData = this.data;
        return result + (storeBuyData != null ? storeBuyData.hashCode() : 0);
    }

    public final String toString() {
        String status = this.status;
        String message = this.message;
        StoreBuyData storeBuyData = this.data;
        StringBuilder builder = new StringBuilder("StBuyResponse(status=");
        builder.append(status);
        builder.append(", message=");
        builder.append(message);
        builder.append(", data=");
        builder.append(storeBuyData);
        builder.append(")");
        return builder.toString();
    }
}

package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StatusResponse {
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
        String str = this.status;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.message;
        if (str2 != null) {
            i = str2.hashCode();
        }
        int i2 = (hashCode + i) * 31;
        StPairData stPairData = this.data;
        return i2 + (stPairData != null ? stPairData.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str = this.status;
        String str2 = this.message;
        StPairData stPairData = this.data;
        return HashUtils.newBuilder5Strings("StPairResponse(status=", str, ", message=", str2, ", data=").append(stPairData).append(")")
                .toString();
    }
}

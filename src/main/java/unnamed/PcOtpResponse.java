/*
 * Gson model for an OTP response with status, message, code and expires_in fields, plus
 * value-style equals, hashCode and toString over all four fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PcOtpResponse {
    /**
     * Gson writes values from the JSON into these final fields by reflection; a field missing from
     * the JSON keeps the value set here.
     */
    private final String code = null;

    @SerializedName("expires_in")
    private final int expiresIn;
    private final String message = null;
    private final String status = null;

    public PcOtpResponse() {
        this.expiresIn = 600;
    }

    public final String getCode() {
        return this.code;
    }

    public final int getExpiresIn() {
        return this.expiresIn;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int hashCode() {
        // Folds each field in with multiplier 31, in the order status, message, code, expiresIn,
        // counting null as 0 to match the null-safe equals.
        int iHashCode = (this.status == null ? 0 : this.status.hashCode()) * 31;
        int iHashCode2 = (iHashCode + (this.message == null ? 0 : this.message.hashCode())) * 31;
        return Integer.hashCode(this.expiresIn) + ((iHashCode2 + (this.code != null ? this.code.hashCode() : 0)) * 31);
    }

    public final String toString() {
        StringBuilder sbNewBuilder5Strings = HashUtils.newBuilder5Strings("PcOtpResponse(status=", this.status, ", message=", this.message, ", code=");
        sbNewBuilder5Strings.append(this.code);
        sbNewBuilder5Strings.append(", expiresIn=");
        sbNewBuilder5Strings.append(this.expiresIn);
        sbNewBuilder5Strings.append(")");
        return sbNewBuilder5Strings.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PcOtpResponse)) {
            return false;
        }
        PcOtpResponse pcOtpResponse = (PcOtpResponse) obj;
        // Strings are compared null-safely, so two responses with all strings null and the same
        // expiry are equal.
        return Intrinsics.areEqual(this.status, pcOtpResponse.status) && Intrinsics.areEqual(this.message, pcOtpResponse.message) && Intrinsics.areEqual(this.code, pcOtpResponse.code) && this.expiresIn == pcOtpResponse.expiresIn;
    }
}

/*
 * Gson-parsed response for a lesson extension request, carrying status, message and the
 * end_effective value, with null-safe value equality.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LessonExtendResponse {

    /**
     * Final and initialized to null; Gson fills these by reflection, so each getter returns the
     * parsed value or null when the key is absent.
     */
    private final String status = null;

    private final String message = null;

    @SerializedName("end_effective")
    private final String endEffective = null;

    public final String getEndEffective() {
        return this.endEffective;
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
        if (!(obj instanceof LessonExtendResponse)) {
            return false;
        }
        LessonExtendResponse lessonExtendResponse = (LessonExtendResponse) obj;
        if (!Intrinsics.areEqual(this.status, lessonExtendResponse.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, lessonExtendResponse.message)) {
            return false;
        }
        return Intrinsics.areEqual(this.endEffective, lessonExtendResponse.endEffective);
    }

    public final int hashCode() {
        // Hash uses multiplier 31 over status, message and endEffective in that order, with 0 for
        // each null; all three null gives 0.
        int iHashCode = (this.status == null ? 0 : this.status.hashCode()) * 31;
        int iHashCode2 = (iHashCode + (this.message == null ? 0 : this.message.hashCode())) * 31;
        return iHashCode2 + (this.endEffective != null ? this.endEffective.hashCode() : 0);
    }

    public final String toString() {
        // Appends endEffective and the closing parenthesis to a builder already holding the first
        // five pieces, giving LessonExtendResponse(status=…, message=…, endEffective=…).
        return HashUtils.concat(this.endEffective, ")", HashUtils.newBuilder5Strings("LessonExtendResponse(status=", this.status, ", message=", this.message, ", endEffective="));
    }
}

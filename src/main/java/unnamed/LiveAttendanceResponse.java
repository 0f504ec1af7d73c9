/*
 * Gson-mapped response holding attended seconds, a status and a message, with value equality over
 * all three fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LiveAttendanceResponse {
    /**
     * The JSON key attended_seconds maps to this field; status and message use their field names
     * as keys.
     */
    @SerializedName("attended_seconds")
    private int attendedSeconds;
    private String status;

    private String message;

    public final int getAttendedSeconds() {
        return this.attendedSeconds;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LiveAttendanceResponse)) {
            return false;
        }
        LiveAttendanceResponse other = (LiveAttendanceResponse) obj;
        return Intrinsics.areEqual(this.status, other.status) && Intrinsics.areEqual(this.message, other.message) && this.attendedSeconds == other.attendedSeconds;
    }

    @Override
    public final int hashCode() {
        // The hash combines status and message as (status * 31 + message) * 31 and adds the
        // seconds, with null strings counting as 0; for example, both null with 60 seconds gives
        // 60.
        return Integer.hashCode(this.attendedSeconds) + (((((this.status == null ? 0 : this.status.hashCode()) * 31) + (this.message == null ? 0 : this.message.hashCode())) * 31));
    }

    @Override
    public final String toString() {
        StringBuilder sb = HashUtils.newBuilder5Strings("LiveAttendanceResponse(status=", this.status, ", message=", this.message, ", attendedSeconds=");
        return HashUtils.appendIntAndString(sb, this.attendedSeconds, ")");
    }
}

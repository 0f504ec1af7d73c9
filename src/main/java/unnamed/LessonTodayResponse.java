/*
 * Holds a JSON response with a status, a message, a server timestamp and a list of lesson items,
 * which Gson fills in. All four fields are final and set to null, and Gson writes the parsed
 * values into them by reflection, so any key missing from the JSON stays null. Equality, hash code
 * and text form are based on all four fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LessonTodayResponse {
    /**
     * Final fields set to null still take Gson's values, because Gson assigns them by reflection.
     */
    private final String status = null;
    private final String message = null;
    /**
     * Maps the JSON key "server_now" to this field.
     */
    @SerializedName("server_now")
    private final String serverNow = null;
    private final List<LessonTodayItem> data = null;

    /**
     * Returns null when the response had no "data" key.
     */
    public final List getData() {
        return this.data;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LessonTodayResponse)) return false;
        LessonTodayResponse r = (LessonTodayResponse) other;
        // areEqual treats two nulls as equal, so responses that lack the same keys compare equal.
        return Intrinsics.areEqual(this.status, r.status) &&
            Intrinsics.areEqual(this.message, r.message) &&
            Intrinsics.areEqual(this.serverNow, r.serverNow) &&
            Intrinsics.areEqual(this.data, r.data);
    }

    @Override
    public final int hashCode() {
        // Each null field adds 0, and the multiply-by-31 chain makes field order matter. This
        // keeps the hash consistent with equals over the same four fields.
        int result = (this.status == null ? 0 : this.status.hashCode()) * 31;
        result = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
        result = (result + (this.serverNow == null ? 0 : this.serverNow.hashCode())) * 31;
        return result + (this.data != null ? this.data.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LessonTodayResponse(status=");
        sb.append(this.status);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", serverNow=");
        sb.append(this.serverNow);
        sb.append(", data=");
        sb.append(this.data);
        sb.append(")");
        return sb.toString();
    }
}

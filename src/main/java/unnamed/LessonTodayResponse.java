package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson fills these final fields by reflection. JSON keys that are absent leave them null, and
 * "server_now" maps to serverNow.
 */
public final class LessonTodayResponse {
    private final String status = null;
    private final String message = null;
    @SerializedName("server_now")
    private final String serverNow = null;
    private final List<LessonTodayItem> data = null;

    /**
     * Returns null when the response had no data key, so callers must handle null.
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
        return Intrinsics.areEqual(this.status, r.status) &&
            Intrinsics.areEqual(this.message, r.message) &&
            Intrinsics.areEqual(this.serverNow, r.serverNow) &&
            Intrinsics.areEqual(this.data, r.data);
    }

    @Override
    public final int hashCode() {
        String str = this.status;
        // Combines the same four fields that equals compares, using multiplier 31 and treating
        // null as 0. This keeps equal objects hashing alike.
        int result = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.message;
        result = (result + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.serverNow;
        result = (result + (str3 == null ? 0 : str3.hashCode())) * 31;
        List list = this.data;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str = this.status;
        String str2 = this.message;
        String str3 = this.serverNow;
        List list = this.data;
        StringBuilder sb = new StringBuilder("LessonTodayResponse(status=");
        sb.append(str);
        sb.append(", message=");
        sb.append(str2);
        sb.append(", serverNow=");
        sb.append(str3);
        sb.append(", data=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Value holder for a status string and a DailyReport, with equals, hashCode and toString all built
 * from both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Daily report response holding a status and the report data.
 */
public final class DailyReportResponse {
    private DailyReport data;
    private String status;

    public final String getStatus() {
        return this.status;
    }

    public final DailyReport getData() {
        return this.data;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DailyReportResponse)) return false;
        DailyReportResponse that = (DailyReportResponse)other;
        // Intrinsics.areEqual treats two nulls as equal, so equals accepts null fields.
        if (!Intrinsics.areEqual(this.status, that.status)) return false;
        return Intrinsics.areEqual(this.data, that.data);
    }

    public int hashCode() {
        // hashCode needs a non-null status or it throws; a null data adds 0. Example: status hash
        // h and null data give h*31.
        int result = this.status.hashCode() * 31;
        return result + (this.data == null ? 0 : this.data.hashCode());
    }

    public String toString() {
        return "DailyReportResponse(status=" + this.status + ", data=" + this.data + ")";
    }
}

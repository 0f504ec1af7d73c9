/*
 * Immutable Gson-mapped response holding a status, a lecture list, present seconds and an optional
 * percentage. It has value-based equals, hashCode and toString over all four fields. The fields
 * are final and set to defaults by the no-arg constructor, and Gson fills them afterwards by
 * reflection.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LiveAttentionWeekResponse {

    private final String status;
    private final List<Lecture> lectures;
    /**
     * JSON key present_seconds maps to this camel-case field; when the key is missing the value
     * stays 0.
     */
    @SerializedName("present_seconds")
    private final int presentSeconds;
    private final Integer pct;

    /**
     * These defaults are what a missing JSON key leaves behind: null for objects and 0 for the
     * seconds.
     */
    public LiveAttentionWeekResponse() {
        this.status = null;
        this.lectures = null;
        this.presentSeconds = 0;
        this.pct = null;
    }

    public final List getLectures() {
        return this.lectures;
    }

    public final Integer getPct() {
        return this.pct;
    }

    public final int getPresentSeconds() {
        return this.presentSeconds;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveAttentionWeekResponse)) {
            return false;
        }
        LiveAttentionWeekResponse liveAttentionWeekResponse = (LiveAttentionWeekResponse) other;
        // Intrinsics.areEqual treats two nulls as equal, so responses with missing fields still
        // compare field by field.
        return Intrinsics.areEqual(this.status, liveAttentionWeekResponse.status) && Intrinsics.areEqual(this.lectures, liveAttentionWeekResponse.lectures) && this.presentSeconds == liveAttentionWeekResponse.presentSeconds && Intrinsics.areEqual(this.pct, liveAttentionWeekResponse.pct);
    }

    @Override
    public final int hashCode() {
        // Folds the four fields in declaration order with multiplier 31, counting null as 0; the
        // int step goes through HashUtils.combineHashInt and pct is added last with no trailing
        // multiply.
        int hash = (this.status == null ? 0 : this.status.hashCode()) * 31;
        hash = (hash + (this.lectures == null ? 0 : this.lectures.hashCode())) * 31;
        hash = HashUtils.combineHashInt(this.presentSeconds, hash, 31);
        return hash + (this.pct == null ? 0 : this.pct.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LiveAttentionWeekResponse(status=");
        sb.append(this.status);
        sb.append(", lectures=");
        sb.append(this.lectures);
        sb.append(", presentSeconds=");
        sb.append(this.presentSeconds);
        sb.append(", pct=");
        sb.append(this.pct);
        sb.append(")");
        return sb.toString();
    }
}

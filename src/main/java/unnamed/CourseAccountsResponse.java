/*
 * Holds a course-accounts reply parsed by Gson: a status and message, an allowed flag, details,
 * student and paid counts, and a list of AccountEntry rows. The no-argument constructor sets
 * defaults, Gson fills the fields by their names or their SerializedName keys, and callers read
 * them through the getters. equals, hashCode and toString all walk the same seven fields in the
 * same order, so two replies that compare equal also hash alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CourseAccountsResponse {
    private final String status = null;
    private final String message = null;
    private final boolean allowed;
    private final String details;
    /**
     * JSON key total_students maps here; when the key is absent, the constructor's 0 stays.
     */
    @SerializedName("total_students") private final int totalStudents;
    @SerializedName("total_paid_count") private final int totalPaidCount;
    /**
     * Null when the reply has no data array, so callers must check before iterating.
     */
    private final List<AccountEntry> data;

    // Defaults; Gson overwrites the fields when parsing.
    public CourseAccountsResponse() {
        allowed = false;
        details = null;
        totalStudents = 0;
        totalPaidCount = 0;
        data = null;
    }

    public final boolean getAllowed() {
        return this.allowed;
    }

    public final List<AccountEntry> getData() {
        return this.data;
    }

    public final String getDetails() {
        return this.details;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * Returns true at once for the same instance and false for any non-CourseAccountsResponse. It
     * then compares status, message, allowed, details, the two counts and data in that order,
     * returning false at the first difference. Strings and the list use null-safe equality, so two
     * null fields match.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CourseAccountsResponse) {
                CourseAccountsResponse response = (CourseAccountsResponse)other;
                if (Intrinsics.areEqual(this.status, response.status)) {
                    if (Intrinsics.areEqual(this.message, response.message)) {
                        if (this.allowed == response.allowed) {
                            if (Intrinsics.areEqual(this.details, response.details)) {
                                if (this.totalStudents != response.totalStudents) {
                                    return false;
                                }

                                if (this.totalPaidCount != response.totalPaidCount) {
                                    return false;
                                }

                                if (Intrinsics.areEqual(this.data, response.data)) {
                                    return true;
                                }

                                return false;
                            }

                            return false;
                        }

                        return false;
                    }

                    return false;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getTotalPaidCount() {
        return this.totalPaidCount;
    }

    public final int getTotalStudents() {
        return this.totalStudents;
    }

    public final int hashCode() {
        // Starts from status, counting null as 0, and multiplies by 31 before each later field is
        // added; a reply whose status is null starts at 0.
        int result = (this.status == null ? 0 : this.status.hashCode()) * 31;
        result = BooleanHashSupport.hashBoolean((result + (this.message == null ? 0 : this.message.hashCode())) * 31, 31, this.allowed);
        result = (result + (this.details == null ? 0 : this.details.hashCode())) * 31;
        result = HashUtils.combineHashInt(this.totalStudents, result, 31);
        result = HashUtils.combineHashInt(this.totalPaidCount, result, 31);
        // data is the last field, so it is added without a further multiply, again as 0 when null.
        return result + (this.data != null ? this.data.hashCode() : 0);
    }

    public final String toString() {
        // Output reads CourseAccountsResponse(status=..., message=..., allowed=..., details=...,
        // totalStudents=..., totalPaidCount=..., data=...) in declaration order.
        StringBuilder builder = HashUtils.newBuilder5Strings("CourseAccountsResponse(status=", this.status, ", message=", this.message, ", allowed=");
        builder.append(this.allowed);
        builder.append(", details=");
        builder.append(this.details);
        builder.append(", totalStudents=");
        BuilderAppendSupport.appendIntPair(builder, this.totalStudents, ", totalPaidCount=", this.totalPaidCount, ", data=");
        return HashUtils.appendObjectAndString(builder, this.data, ")");
    }
}

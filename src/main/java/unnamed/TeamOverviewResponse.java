/*
 * Response model for a team overview, mapped from JSON with teacher_id read from a snake_case key.
 * Fields start as null or zero and are expected to be filled by Gson; value-style equals, hashCode
 * and toString cover all six fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TeamOverviewResponse {
    private final TeamCounts counts;
    private final String message = null;

    /**
     * Gson reads this field from the "teacher_id" key, not the Java field name.
     */
    @SerializedName("teacher_id")
    private final int teacherId;
    private final String team = null;
    private final String status = null;
    private final List<TeamStudent> students;

    /**
     * The no-argument constructor gives Gson an instance to fill; built directly, every field
     * stays null or 0.
     */
    public TeamOverviewResponse() {
        this.teacherId = 0;
        this.counts = null;
        this.students = null;
    }

    public final TeamCounts getCounts() {
        return this.counts;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * Returns the raw list, which may be null if the response had no students.
     */
    public final List getStudents() {
        return this.students;
    }

    public final int getTeacherId() {
        return this.teacherId;
    }

    @Override
    public final boolean equals(Object other) {
        // Two responses are equal when status, message, team, teacher id, counts and students all
        // match, with null equal to null.
        return this == other || ((other instanceof TeamOverviewResponse) && Intrinsics.areEqual(this.status, ((TeamOverviewResponse) other).status) && Intrinsics.areEqual(this.message, ((TeamOverviewResponse) other).message) && Intrinsics.areEqual(this.team, ((TeamOverviewResponse) other).team) && this.teacherId == ((TeamOverviewResponse) other).teacherId && Intrinsics.areEqual(this.counts, ((TeamOverviewResponse) other).counts) && Intrinsics.areEqual(this.students, ((TeamOverviewResponse) other).students));
    }

    @Override
    public final int hashCode() {
        // Null fields add 0; each step multiplies the running hash by 31 before adding the next
        // field, in the order status, message, team, teacherId, counts, students.
        int hashCode = ((this.message == null ? 0 : this.message.hashCode()) + ((this.status == null ? 0 : this.status.hashCode()) * 31)) * 31;
        return (this.students == null ? 0 : this.students.hashCode()) + (((this.counts == null ? 0 : this.counts.hashCode()) + HashUtils.combine(this.teacherId, (hashCode + (this.team != null ? this.team.hashCode() : 0)) * 31, 31)) * 31);
    }

    @Override
    public final String toString() {
        // Fields print in the same order as equals compares them, with nulls shown as "null".
        StringBuilder builder = HashUtils.newBuilder5Strings("TeamOverviewResponse(status=", this.status, ", message=", this.message, ", team=");
        HashUtils.appendIntField(this.teacherId, this.team, ", teacherId=", ", counts=", builder);
        return builder.append(this.counts).append(", students=").append(this.students).append(")").toString();
    }
}

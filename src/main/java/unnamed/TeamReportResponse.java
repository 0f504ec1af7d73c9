/*
 * Holds a team report reply: status, message, team name, a summary, attention items and students.
 * There are getters for every field except message. Each field is final and set to null here, and
 * no constructor or setter assigns it. Equality, hashing and text form all cover all six fields.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TeamReportResponse {
    private final List<TeamReportAttention> attention = null;
    private final String status = null;
    private final String message = null;
    private final String team = null;
    private final TeamReportSummary summary = null;
    private final List<TeamReportStudent> students = null;

    public final List<TeamReportAttention> getAttention() {
        return this.attention;
    }

    public final String getStatus() {
        return this.status;
    }

    public final List<TeamReportStudent> getStudents() {
        return this.students;
    }

    public final TeamReportSummary getSummary() {
        return this.summary;
    }

    public final String getTeam() {
        return this.team;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeamReportResponse)) {
            return false;
        }
        TeamReportResponse teamReportResponse = (TeamReportResponse) other;
        // Compares all six fields with null-aware equality, including message, which has no
        // getter.
        if (!Intrinsics.areEqual(this.status, teamReportResponse.status) || !Intrinsics.areEqual(this.message, teamReportResponse.message) || !Intrinsics.areEqual(this.team, teamReportResponse.team) || !Intrinsics.areEqual(this.summary, teamReportResponse.summary) || !Intrinsics.areEqual(this.attention, teamReportResponse.attention) || !Intrinsics.areEqual(this.students, teamReportResponse.students)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold in the order status, message, team, summary, attention, students,
        // with a null field counted as 0. Example: with only status set, the result is
        // status.hashCode() * 31^5.
        int iHashCode = (this.status == null ? 0 : this.status.hashCode()) * 31;
        int iHashCode2 = (iHashCode + (this.message == null ? 0 : this.message.hashCode())) * 31;
        int iHashCode3 = (iHashCode2 + (this.team == null ? 0 : this.team.hashCode())) * 31;
        int iHashCode4 = (iHashCode3 + (this.summary == null ? 0 : this.summary.hashCode())) * 31;
        int iHashCode5 = (iHashCode4 + (this.attention == null ? 0 : this.attention.hashCode())) * 31;
        return iHashCode5 + (this.students != null ? this.students.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The first five pieces, up to the team label, go through the helper. The remaining fields
        // are appended in the same label-then-value pattern and closed with a parenthesis.
        StringBuilder sbNewBuilder5Strings = HashUtils.newBuilder5Strings("TeamReportResponse(status=", this.status, ", message=", this.message, ", team=");
        sbNewBuilder5Strings.append(this.team);
        sbNewBuilder5Strings.append(", summary=");
        sbNewBuilder5Strings.append(this.summary);
        sbNewBuilder5Strings.append(", attention=");
        sbNewBuilder5Strings.append(this.attention);
        sbNewBuilder5Strings.append(", students=");
        sbNewBuilder5Strings.append(this.students);
        sbNewBuilder5Strings.append(")");
        return sbNewBuilder5Strings.toString();
    }
}

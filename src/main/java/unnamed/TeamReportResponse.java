package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every field may be null, and equals, hashCode and toString all handle that. message has no
 * getter but still counts in equality, hashing and toString.
 */
public final class TeamReportResponse {
    private final List<TeamReportAttention> attention = null;
    private final String status = null;
    private final String message = null;
    private final String team = null;
    private final TeamReportSummary summary = null;
    private final List<TeamReportStudent> students = null;

    /**
     * Returns the raw list or null, not a copy.
     */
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
        if (!Intrinsics.areEqual(this.status, teamReportResponse.status) || !Intrinsics.areEqual(this.message, teamReportResponse.message) || !Intrinsics.areEqual(this.team, teamReportResponse.team) || !Intrinsics.areEqual(this.summary, teamReportResponse.summary) || !Intrinsics.areEqual(this.attention, teamReportResponse.attention) || !Intrinsics.areEqual(this.students, teamReportResponse.students)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.status;
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.message;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.team;
        int iHashCode3 = (iHashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        TeamReportSummary teamReportSummary = this.summary;
        int iHashCode4 = (iHashCode3 + (teamReportSummary == null ? 0 : teamReportSummary.hashCode())) * 31;
        List<TeamReportAttention> list = this.attention;
        int iHashCode5 = (iHashCode4 + (list == null ? 0 : list.hashCode())) * 31;
        List<TeamReportStudent> list2 = this.students;
        return iHashCode5 + (list2 != null ? list2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str = this.status;
        String str2 = this.message;
        String str3 = this.team;
        TeamReportSummary teamReportSummary = this.summary;
        List<TeamReportAttention> list = this.attention;
        List<TeamReportStudent> list2 = this.students;
        StringBuilder sbNewBuilder5Strings = HashUtils.newBuilder5Strings("TeamReportResponse(status=", str, ", message=", str2, ", team=");
        sbNewBuilder5Strings.append(str3);
        sbNewBuilder5Strings.append(", summary=");
        sbNewBuilder5Strings.append(teamReportSummary);
        sbNewBuilder5Strings.append(", attention=");
        sbNewBuilder5Strings.append(list);
        sbNewBuilder5Strings.append(", students=");
        sbNewBuilder5Strings.append(list2);
        sbNewBuilder5Strings.append(")");
        return sbNewBuilder5Strings.toString();
    }
}

package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TeamTeacherResponse {
    /**
     * No constructor assigns these fields, so each stays null unless it is set reflectively. Every
     * getter may return null.
     */
    private final String message = null;
    private final String status = null;
    private final TeamTeacherDetail teacher = null;

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    public final TeamTeacherDetail getTeacher() {
        return this.teacher;
    }

    /**
     * Equal when status, message and teacher all match, with null equal to null. The class is
     * final, so instanceof is enough.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeamTeacherResponse)) {
            return false;
        }
        TeamTeacherResponse teamTeacherResponse = (TeamTeacherResponse) obj;
        if (!Intrinsics.areEqual(this.status, teamTeacherResponse.status) || !Intrinsics.areEqual(this.message, teamTeacherResponse.message) || !Intrinsics.areEqual(this.teacher, teamTeacherResponse.teacher)) {
            return false;
        }
        return true;
    }

    /**
     * Null fields hash as 0. The order status, message, teacher matches equals.
     */
    public final int hashCode() {
        String str = this.status;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.message;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        TeamTeacherDetail teamTeacherDetail = this.teacher;
        return hashCode2 + (teamTeacherDetail != null ? teamTeacherDetail.hashCode() : 0);
    }

    public final String toString() {
        String str = this.status;
        String str2 = this.message;
        TeamTeacherDetail teamTeacherDetail = this.teacher;
        StringBuilder sb = new StringBuilder();
        sb.append("TeamTeacherResponse(status=");
        sb.append(str);
        sb.append(", message=");
        sb.append(str2);
        sb.append(", teacher=");
        sb.append(teamTeacherDetail);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Holds a status, a message and a teacher detail, each possibly null, with equality, hashing and a
 * readable toString that cover all three.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TeamTeacherResponse {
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

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeamTeacherResponse)) {
            return false;
        }
        TeamTeacherResponse teamTeacherResponse = (TeamTeacherResponse) obj;
        // All three fields are compared with a null-safe equality check.
        if (!Intrinsics.areEqual(this.status, teamTeacherResponse.status) || !Intrinsics.areEqual(this.message, teamTeacherResponse.message) || !Intrinsics.areEqual(this.teacher, teamTeacherResponse.teacher)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Null fields hash as 0 in the 31-based combination, so with all three null the hash is 0.
        int hashCode = (this.status == null ? 0 : this.status.hashCode()) * 31;
        int hashCode2 = (hashCode + (this.message == null ? 0 : this.message.hashCode())) * 31;
        return hashCode2 + (this.teacher != null ? this.teacher.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces text such as TeamTeacherResponse(status=ok, message=null, teacher=null).
        sb.append("TeamTeacherResponse(status=");
        sb.append(this.status);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", teacher=");
        sb.append(this.teacher);
        sb.append(")");
        return sb.toString();
    }
}

package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TeacherResponse {
    private final String status = null;
    private final String message = null;
    private final TeacherData data = null;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeacherResponse)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, ((TeacherResponse) obj).status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, ((TeacherResponse) obj).message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, ((TeacherResponse) obj).data)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String status = this.status;
        int result = (status == null ? 0 : status.hashCode()) * 31;
        String message = this.message;
        int result2 = (result + (message == null ? 0 : message.hashCode())) * 31;
        TeacherData teacherData = this.data;
        return result2 + (teacherData != null ? teacherData.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String status2 = this.status;
        String message2 = this.message;
        TeacherData teacherData = this.data;
        return "StTeacherResponse(status=" + status2 + ", message=" + message2 + ", data=" + teacherData + ')';
    }
}

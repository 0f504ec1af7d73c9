/*
 * A value type with status, message and data fields, all set to null in their declarations.
 * equals, hashCode and toString compare, combine and print those three.
 */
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
        // Intrinsics.areEqual counts two nulls as equal, so two instances with all fields null are
        // equal.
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
        // A 31-multiplier chain. For example, with status and message null and data hashing to h,
        // the result is (0 * 31 + 0) * 31 + h = h.
        int result = (this.status == null ? 0 : this.status.hashCode()) * 31;
        int result2 = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
        return result2 + (this.data != null ? this.data.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "StTeacherResponse(status=" + this.status + ", message=" + this.message + ", data=" + this.data + ')';
    }
}

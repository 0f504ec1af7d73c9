/*
 * Holds a checklist response with a status, a message, a members list and a late count, and gives
 * them value-based equality, hashing and a readable toString. The fields start as null and 0, and
 * nothing in this class assigns them other values.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChecklistStatusResponse {
    private final int late;
    private final String message = null;
    private final List<ChecklistMember> members = null;
    private final String status = null;

    // Assigned here rather than at the declaration so the deserialized value is not inlined as a constant.
    public ChecklistStatusResponse() {
        late = 0;
    }

    public final int getLate() {
        return this.late;
    }

    public final List getMembers() {
        return this.members;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChecklistStatusResponse)) {
            return false;
        }
        ChecklistStatusResponse checklistStatusResponse = (ChecklistStatusResponse) o;
        // All four fields take part in the comparison. Intrinsics.areEqual treats two nulls as
        // equal, so two fresh instances are equal.
        if (!Intrinsics.areEqual(this.status, checklistStatusResponse.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, checklistStatusResponse.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.members, checklistStatusResponse.members)) {
            return false;
        }
        return this.late == checklistStatusResponse.late;
    }

    @Override
    public final int hashCode() {
        // Folds status, message, members and late with the multiplier 31, counting null as 0. With
        // the three references null and late 3, the result is 0 * 31 * 31 * 31 + 3 = 3.
        int hashCode = (this.status == null ? 0 : this.status.hashCode()) * 31;
        int hashCode2 = (hashCode + (this.message == null ? 0 : this.message.hashCode())) * 31;
        return Integer.hashCode(this.late) + ((hashCode2 + (this.members != null ? this.members.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // The builder starts from the five pieces passed to HashUtils.newBuilder5Strings; members,
        // late and the closing parenthesis are appended after them.
        StringBuilder builder = HashUtils.newBuilder5Strings("ChecklistStatusResponse(status=", this.status, ", message=", this.message, ", members=");
        builder.append(this.members);
        builder.append(", late=");
        builder.append(this.late);
        builder.append(")");
        return builder.toString();
    }
}

package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChecklistStatusResponse {
    private final int late;
    /**
     * These fields are final and null here, so every getter except getLate can return null.
     */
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

    /**
     * Returns the raw list field, which may be null.
     */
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
        // Because the class is final, instanceof here keeps equals symmetric.
        if (!(o instanceof ChecklistStatusResponse)) {
            return false;
        }
        ChecklistStatusResponse checklistStatusResponse = (ChecklistStatusResponse) o;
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
        String str = this.status;
        // Hashes status, message, members, then late, with null counting as 0. It covers the same
        // fields as equals.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.message;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        List<ChecklistMember> list = this.members;
        return Integer.hashCode(this.late) + ((hashCode2 + (list != null ? list.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        String str = this.status;
        String str2 = this.message;
        List<ChecklistMember> list = this.members;
        int i = this.late;
        // Produces text such as "ChecklistStatusResponse(status=ok, message=null, members=[],
        // late=0)".
        StringBuilder newBuilder5Strings = HashUtils.newBuilder5Strings("ChecklistStatusResponse(status=", str, ", message=", str2, ", members=");
        newBuilder5Strings.append(list);
        newBuilder5Strings.append(", late=");
        newBuilder5Strings.append(i);
        newBuilder5Strings.append(")");
        return newBuilder5Strings.toString();
    }
}

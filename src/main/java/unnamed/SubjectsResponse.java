/*
 * Response model holding a status, a message and a list of SubjectItem. All three fields are final
 * with null initialisers, and only data has a getter. equals, hashCode and toString cover all
 * three fields.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SubjectsResponse {
    private final String status = null;
    private final String message = null;
    private final List<SubjectItem> data = null;

    public final List getData() {
        return data;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubjectsResponse)) {
            return false;
        }
        SubjectsResponse subjectsResponse = (SubjectsResponse) other;
        if (!Intrinsics.areEqual(status, subjectsResponse.status) || !Intrinsics.areEqual(message, subjectsResponse.message) || !Intrinsics.areEqual(data, subjectsResponse.data)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain in which a null field counts as 0; a null data adds nothing to the
        // final sum.
        int hashCode = (this.status == null ? 0 : this.status.hashCode()) * 31;
        int i = (hashCode + (this.message == null ? 0 : this.message.hashCode())) * 31;
        if (this.data == null) {
            return i;
        }
        return this.data.hashCode() + i;
    }

    @Override
    public final String toString() {
        // toString labels the type TaeSubjectsResponse.
        StringBuilder sb = new StringBuilder("TaeSubjectsResponse(status=");
        sb.append(status);
        sb.append(", message=");
        sb.append(message);
        sb.append(", data=");
        return HashUtils.appendListAndString(sb, data, ")");
    }
}

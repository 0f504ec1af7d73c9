/*
 * Response holder for a status string and a list of ChildInfo entries, with null-tolerant
 * equality, hashing and string form.
 */
package unnamed;

import com.example.studntapp.ChildInfo;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChildrenResponse {

    /**
     * Both fields start as null and no code here assigns them, so getChildren can return null and
     * callers must handle it.
     */
    private final List<ChildInfo> children = null;

    private final String status = null;

    public final List getChildren() {
        return this.children;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChildrenResponse)) {
            return false;
        }
        final ChildrenResponse childrenResponse = (ChildrenResponse) other;
        return Intrinsics.areEqual(this.status, childrenResponse.status) && Intrinsics.areEqual(this.children, childrenResponse.children);
    }

    public final int hashCode() {
        // A null field counts as 0, so a response with both fields null hashes to 0; the status
        // hash is folded first, matching the order equals compares them.
        int iHashCode = this.status == null ? 0 : this.status.hashCode();
        return (iHashCode * 31) + (this.children != null ? this.children.hashCode() : 0);
    }

    public final String toString() {
        return "ChildrenResponse(status=" + this.status + ", children=" + this.children + ")";
    }
}

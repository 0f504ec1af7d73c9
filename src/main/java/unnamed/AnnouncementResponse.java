/*
 * Holds a status string and a list of announcement items, with value equality and hashing over
 * both fields.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AnnouncementResponse {

    private List<AnnouncementItem> data;

    private String status;

    public final List getData() {
        return this.data;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnnouncementResponse)) {
            return false;
        }
        AnnouncementResponse announcementResponse = (AnnouncementResponse) obj;
        if (!Intrinsics.areEqual(this.status, announcementResponse.status)) {
            return false;
        }
        // Lists match only when both are null, or both are non-null and equal element by element.
        List<AnnouncementItem> list = this.data;
        List<AnnouncementItem> list2 = announcementResponse.data;
        if (list == null) {
            if (list2 != null) {
                return false;
            }
        } else {
            if (list2 == null) {
                return false;
            }
            if (!list.equals(list2)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Hash is status hash times 31 plus the list hash, using 0 when data is null.
        int iHashCode = this.status.hashCode() * 31;
        return iHashCode + (this.data == null ? 0 : this.data.hashCode());
    }

    public final String toString() {
        return "AnnouncementResponse(status=" + this.status + ", data=" + this.data + ")";
    }
}

/*
 * Holds a status string and a list of NotificationData, with value equality over both fields and a
 * getter for the list. No constructor or setter in this class assigns either field.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationResponse {

    private String status;
    private List<NotificationData> data;
    /**
     * Returns null when no list has been assigned.
     */
    public final List getData() {
        return this.data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationResponse)) {
            return false;
        }
        NotificationResponse notificationResponse = (NotificationResponse) obj;
        if (!Intrinsics.areEqual((Object) this.status, (Object) notificationResponse.status)) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.data, (Object) notificationResponse.data);
    }

    @Override
    public final int hashCode() {
        // The status hash times 31 plus the list hash, with a null list counting as 0; status must
        // be non-null here.
        int hashCode = this.status.hashCode() * 31;
        return hashCode + (this.data == null ? 0 : this.data.hashCode());
    }

    @Override
    public final String toString() {
        return "NotificationResponse(status=" + this.status + ", data=" + this.data + ")";
    }
}

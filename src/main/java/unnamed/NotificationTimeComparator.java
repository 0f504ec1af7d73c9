/*
 * Orders notifications newest first by parsed timestamp, treating a missing timestamp as 0.
 */
package unnamed;

import com.welvilin.resalaty.NotificationHelper2;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        NotificationHelper2 notificationHelper2 = NotificationHelper2.INSTANCE;
        NotificationData notificationData = (NotificationData) obj2;
        Long time = NotificationHelper2.parseTimestamp(notificationData);
        long otherTime = 0;
        long longValue = time != null ? time.longValue() : 0;
        Long time2 = NotificationHelper2.parseTimestamp((NotificationData) obj);
        if (time2 != null) {
            otherTime = time2.longValue();
        }
        // The arguments are swapped, giving descending order: items timed 100 and 200 compare as
        // 200 against 100, which returns 1, so the 100 item goes after.
        return Intrinsics.compare(longValue, otherTime);
    }
}

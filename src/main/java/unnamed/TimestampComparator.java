package unnamed;

import java.util.Comparator;

/**
 * Orders notifications newest first by created_at (falling back to date; "yyyy-MM-dd HH:mm:ss"
 * sorts as text), then by id, newest first.
 */
public final class TimestampComparator<T> implements Comparator<T> {
    @Override
    public int compare(T a, T b) {
        NotificationData x = (NotificationData) a;
        NotificationData y = (NotificationData) b;
        int c = stamp(y).compareTo(stamp(x));
        return c != 0 ? c : Integer.compare(y.getId(), x.getId());
    }

    private static String stamp(NotificationData n) {
        String s = n.getCreatedAt() != null ? n.getCreatedAt() : n.getDate();
        return s != null ? s : "";
    }
}

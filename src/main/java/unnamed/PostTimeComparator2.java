/*
 * Orders StatusBarNotification objects by post time; swapping the arguments reverses the order, so
 * a time of 200 sorts before 100.
 */
package unnamed;

import android.service.notification.StatusBarNotification;

import java.util.Comparator;

public final class PostTimeComparator2<T> implements Comparator {
    // Newest notification first.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return Long.compare(((StatusBarNotification) obj2).getPostTime(), ((StatusBarNotification) obj).getPostTime());
    }
}

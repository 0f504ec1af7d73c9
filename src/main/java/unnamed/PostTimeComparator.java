package unnamed;

import android.service.notification.StatusBarNotification;

import java.util.Comparator;

/**
 * Orders notifications newest first by comparing the second post time against the first.
 */
public final class PostTimeComparator<T> implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    return ComparatorUtils.compare(((StatusBarNotification) second).getPostTime(), ((StatusBarNotification) first).getPostTime());
  }
}

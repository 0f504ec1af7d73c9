/*
 * Orders StatusBarNotifications newest first by comparing the second argument's post time against
 * the first's.
 */
package unnamed;

import android.service.notification.StatusBarNotification;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PostTimeComparator<T> implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    return ComparisonsKt.compareValues(((StatusBarNotification) second).getPostTime(), ((StatusBarNotification) first).getPostTime());
  }
}

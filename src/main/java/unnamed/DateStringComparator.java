/*
 * Orders ChatEntity objects by last-message time, newest first, by comparing t2's time string with
 * t1's; a null time falls back to a fixed earliest date.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class DateStringComparator<T> implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        String d2 = ((ChatEntity) t2).getLastMsgTime();
        if (d2 == null) d2 = "1970-01-01";
        String d1 = ((ChatEntity) t1).getLastMsgTime();
        if (d1 == null) d1 = "1970-01-01";
        // These are plain string comparisons, so date order holds only for formats that sort
        // lexicographically.
        return ComparisonsKt.compareValues(d2, d1);
    }
}

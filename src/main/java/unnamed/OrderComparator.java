/*
 * Orders ScheduleData items by start time; Kotlin's compareValues ranks a null start before any
 * non-null one.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class OrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object arg0, Object arg1) {
        return ComparisonsKt.compareValues(((ScheduleData) arg0).getStartTime(), ((ScheduleData) arg1).getStartTime());
    }
}

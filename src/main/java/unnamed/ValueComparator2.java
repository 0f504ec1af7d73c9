/*
 * Orders ScheduleData items by start time through compareValues, which places null start times
 * first.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ValueComparator2<T> implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(((ScheduleData) o1).getStartTime(), ((ScheduleData) o2).getStartTime());
    }
}

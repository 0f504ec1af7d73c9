/*
 * Orders ScheduleData items by start time using Kotlin's compareValues, which puts null start
 * times first.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator2<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((ScheduleData) a).getStartTime(), ((ScheduleData) b).getStartTime());
    }
}

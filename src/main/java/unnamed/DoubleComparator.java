/*
 * Orders TeamReportStudent items by average, highest first, treating a null average as -1 so that
 * students without an average sort after any non-negative one.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class DoubleComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        Double firstAverage = ((TeamReportStudent) b).getAverage();
        // The operands are swapped to sort highest first. For example, a with 80 and b with 90
        // gives compareValues(90, 80) > 0, so a sorts after b.
        Double first = firstAverage != null ? firstAverage.doubleValue() : -1d;
        Double secondAverage = ((TeamReportStudent) a).getAverage();
        return ComparisonsKt.compareValues(first, secondAverage != null ? secondAverage.doubleValue() : -1d);
    }
}

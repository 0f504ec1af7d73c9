package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * Sorts attendance in descending order because second is compared to first. A null attendance counts
 * as -1, so it falls after any attendance of 0 or more.
 */
public final class NullableKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Integer attendance = ((TeamReportStudent) second).getAttendance();
        Integer secondValue = attendance != null ? attendance.intValue() : -1;
        Integer otherAttendance = ((TeamReportStudent) first).getAttendance();
        return ComparisonsKt.compareValues(secondValue, otherAttendance != null ? otherAttendance.intValue() : -1);
    }
}

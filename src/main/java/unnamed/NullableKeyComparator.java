package unnamed;

import java.util.Comparator;

/**
 * Sorts attendance in descending order because obj2 is compared to obj. A null attendance counts
 * as -1, so it falls after any attendance of 0 or more.
 */
public final class NullableKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Integer attendance = ((TeamReportStudent) obj2).getAttendance();
        Integer secondValue = attendance != null ? attendance.intValue() : -1;
        Integer otherAttendance = ((TeamReportStudent) obj).getAttendance();
        return CodecUtils.compareValues(secondValue, otherAttendance != null ? otherAttendance.intValue() : -1);
    }
}

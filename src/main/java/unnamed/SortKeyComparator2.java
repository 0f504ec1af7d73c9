package unnamed;

import java.util.Comparator;

public final class SortKeyComparator2<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparatorUtils.compareValues(((ScheduleData) a).getStartTime(), ((ScheduleData) b).getStartTime());
    }
}

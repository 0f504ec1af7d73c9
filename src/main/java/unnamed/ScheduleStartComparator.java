package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders schedule lessons by start time ("HH:mm[:ss]" strings compare in time order); a lesson
 * without a start time comes first.
 */
public final class ScheduleStartComparator implements Comparator<ScheduleData> {
    @Override
    public int compare(ScheduleData a, ScheduleData b) {
        return ComparisonsKt.compareValues(a.getStartTime(), b.getStartTime());
    }
}

/*
 * Orders chat entries by their last message time string, reversed so that larger strings sort
 * first; a null time counts as the empty string.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class NameComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        String fromTime = ((ChatEntity) o1).getLastMsgTime();
        if (fromTime == null) fromTime = "";
        String toTime = ((ChatEntity) o).getLastMsgTime();
        if (toTime == null) toTime = "";
        return ComparisonsKt.compareValues(fromTime, toTime);
    }
}

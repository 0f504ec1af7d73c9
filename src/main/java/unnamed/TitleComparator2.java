/*
 * Orders ChatEntity objects by last-message time, largest string first, because it compares o2's
 * time against o1's. A null time is treated as the empty string, which compares smallest and so
 * sorts last. The times are compared as plain strings.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class TitleComparator2<T> implements Comparator {
    
    @Override
    public final int compare(final Object o1, final Object o2) {
        final String lastMsgTime = ((ChatEntity) o2).getLastMsgTime();
        final String s = lastMsgTime != null ? lastMsgTime : "";
        final String lastMsgTime2 = ((ChatEntity) o1).getLastMsgTime();
        return ComparisonsKt.compareValues(s, lastMsgTime2 != null ? lastMsgTime2 : "");
    }
}

/*
 * Orders Participant objects ascending by sort key, delegating the comparison to
 * CodecUtils.compareValues.
 */
package unnamed;

import java.util.Comparator;

public final class KeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        Participant participant1 = (Participant) t1;
        Participant participant2 = (Participant) t2;
        return CodecUtils.compareValues(participant1.getSortKey(), participant2.getSortKey());
    }
}

package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Orders lists by the centerY of the PlaceItem bounds that vi0.K0 returns for each list.
 */
public final class CenterYComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return CodecUtils.compareValues(((PlaceItem) vi0.K0((List) obj)).getBounds().centerY(), ((PlaceItem) vi0.K0((List) obj2)).getBounds().centerY());
    }
}

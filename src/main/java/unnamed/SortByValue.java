package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders Message2 items by getType() (their time). Other element types fail the cast.
 */
public final class SortByValue<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((Message2) obj).getType(), ((Message2) obj2).getType());
    }
}

package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * The arguments are swapped, so higher average scores sort first.
 */
public final class DescendingComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((StudentProgress) b).getAverageScore(), ((StudentProgress) a).getAverageScore());
    }
}

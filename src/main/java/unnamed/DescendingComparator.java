package unnamed;

import java.util.Comparator;

/**
 * The arguments are swapped, so higher average scores sort first.
 */
public final class DescendingComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return CodecUtils.compareValues(((StudentProgress) obj2).getAverageScore(), ((StudentProgress) obj).getAverageScore());
    }
}

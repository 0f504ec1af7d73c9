/*
 * Orders StudentProgress objects by average score from highest to lowest by passing the right
 * average first to compareValues. A null average counts as lowest, so students without one sort
 * last.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ReverseComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        Double rightAverage = ((StudentProgress) right).getAverageScore();
        Double leftAverage = ((StudentProgress) left).getAverageScore();
        return ComparisonsKt.compareValues(rightAverage, leftAverage);
    }
}

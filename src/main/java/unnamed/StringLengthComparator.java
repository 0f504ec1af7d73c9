/*
 * Orders strings by descending length, because the arguments are swapped before comparing.
 * Example: "abc" sorts before "a". Equal lengths compare as 0, and non-String items throw
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class StringLengthComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((String) obj2).length(), ((String) obj).length());
    }
}

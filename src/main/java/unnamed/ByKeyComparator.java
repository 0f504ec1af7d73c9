/*
 * Orders two AudioNote objects by their getT() values using Kotlin's compareValues, which puts
 * null before any non-null value.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ByKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        AudioNote ab = (AudioNote) a;
        AudioNote bb = (AudioNote) b;
        return ComparisonsKt.compareValues(ab.getT(), bb.getT());
    }
}

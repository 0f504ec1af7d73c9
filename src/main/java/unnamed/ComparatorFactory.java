package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/** Comparators from key selectors (Kotlin's compareBy). */
public final class ComparatorFactory {
    private ComparatorFactory() {
    }

    /** Compares by the first selector, then by the next ones on ties; keys are Comparable. */
    public static Comparator compareBy(Function1... selectors) {
        return ComparisonsKt.compareBy(selectors);
    }
}

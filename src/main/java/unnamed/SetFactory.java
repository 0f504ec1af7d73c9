package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Read-only sets that keep the order of their elements (Kotlin's setOf). */
public final class SetFactory {
    private SetFactory() {
    }

    public static Set setOf(Object[] elements) {
        return SetsKt.setOf(elements);
    }
}

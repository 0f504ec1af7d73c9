package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/** Adds every element of an Iterable to a collection (Kotlin's addAll). */
public final class MutableCollectionOps {
    private MutableCollectionOps() {
    }

    public static boolean addAllTo(Iterable elements, Collection target) {
        return CollectionsKt.addAll(target, elements);
    }
}

package unnamed;

import java.util.Comparator;

/**
 * Subject order "most content first": compares two SubjectData by materials count, larger first.
 * Ties return 0 (ThenByComparator3 then orders them by name).
 */
public final class ValueComparator3<T> implements Comparator<T> {
    @Override
    public int compare(T first, T second) {
        return Integer.compare(((SubjectData) second).getMaterialsCount(), ((SubjectData) first).getMaterialsCount());
    }
}

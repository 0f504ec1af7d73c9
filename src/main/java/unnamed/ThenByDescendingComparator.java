package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ThenByDescendingComparator<T> implements Comparator<T> {
    final Comparator $this_thenByDescending;

    public ThenByDescendingComparator(Comparator primaryComparator) {
        this.$this_thenByDescending = primaryComparator;
    }

    @Override  // java.util.Comparator
    public final int compare(T obj, T obj2) {
        int i = this.$this_thenByDescending.compare(obj, obj2);
        // On ties the arguments are swapped, so the having-materials test runs in reverse order.
        // Elements must be SubjectData.
        return i != 0 ? i : ComparisonsKt.compareValues(((SubjectData) obj2).getMaterialsCount() > 0, ((SubjectData) obj).getMaterialsCount() > 0);
    }
}

package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.List;

/**
 * Immutable pair of parameter lists, with EMPTY as a shared instance whose two lists are empty.
 */
public final class ParamLists {
    public static final ParamLists EMPTY;
    public final ImmutableList firstList;
    public final ImmutableList secondList;

    static {
        EMPTY = new ParamLists(ImmutableList.of(), ImmutableList.of());
    }

    public ParamLists(List list, List list2) {
        // Guava's copyOf throws NullPointerException when either list or any element is null, so
        // both lists are null-free.
        this.firstList = ImmutableList.copyOf(list);
        this.secondList = ImmutableList.copyOf(list2);
    }
}

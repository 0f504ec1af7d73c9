package unnamed;

import java.util.List;

public final class ParamLists {
    public static final ParamLists EMPTY;
    public final x32 firstList;
    public final x32 secondList;

    static {
        IndexedIterableAdapter indexedIterableAdapter = x32.d;
        EMPTY = new ParamLists(ImmutableArray.EMPTY, ImmutableArray.EMPTY);
    }

    public ParamLists(List list, List list2) {
        this.firstList = x32.n(list);
        this.secondList = x32.n(list2);
    }
}

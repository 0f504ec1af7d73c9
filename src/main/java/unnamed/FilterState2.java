/*
 * Mutable holder of an item list, a sorter, filter criteria and two flags. copy() goes through the
 * main constructor and so re-runs ImmutableList.copyOf. duplicate() goes through the empty
 * constructor and shares the same list reference.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.List;

public final class FilterState2 {
    public ImmutableList items;
    public CompositeFactory sorter;
    public ParamLists filter;
    public boolean ascending;
    public boolean active;

    /**
     * Guava's copyOf throws NullPointerException for a null list or a list with null elements.
     */
    public FilterState2(List list, CompositeFactory sorter, ParamLists criteria, boolean ascending, boolean active) {
        this.items = ImmutableList.copyOf(list);
        this.sorter = sorter;
        this.filter = criteria;
        this.ascending = ascending;
        this.active = active;
    }

    public FilterState2 copy() {
        return new FilterState2(this.items, this.sorter, this.filter, this.ascending, this.active);
    }

    public FilterState2 duplicate() {
        FilterState2 copy = new FilterState2();
        copy.items = this.items;
        copy.sorter = this.sorter;
        copy.filter = this.filter;
        copy.ascending = this.ascending;
        copy.active = this.active;
        return copy;
    }

    public FilterState2() {
    }
}

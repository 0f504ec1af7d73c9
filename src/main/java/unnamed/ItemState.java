/*
 * Immutable value holding an index, a start, an end and an expanded flag, compared by value so an
 * instance can be checked against the NONE sentinel or used as a map key.
 */
package unnamed;

public final class ItemState {
    /**
     * Sentinel with -1 in every int field and not expanded; any state built with those same four
     * values equals it.
     */
    public static final ItemState NONE = new ItemState(-1, -1, -1, false);

    public final int index;

    public final int start;

    public final int end;

    public final boolean expanded;

    public ItemState(int index, int start, int end, boolean expanded) {
        this.index = index;
        this.start = start;
        this.end = end;
        this.expanded = expanded;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemState)) {
            return false;
        }

        final ItemState state = (ItemState) o;
        return this.index == state.index
                && this.start == state.start
                && this.end == state.end
                && this.expanded == state.expanded;
    }

    @Override
    public final int hashCode() {
        // Combines the four fields with fixed constants in between; since only the fields vary,
        // equal states always give equal hashes.
        int result = 7;
        result = 31 * result + index;
        result = 31 * result + 1;
        result = 31 * result + start;
        result = 31 * result + end;
        result = 31 * result + Float.floatToIntBits(1);
        result = 31 * result - 1;
        result = 31 * result - 1;
        result = 31 * result + (expanded ? 1 : 0);

        return result;
    }
}

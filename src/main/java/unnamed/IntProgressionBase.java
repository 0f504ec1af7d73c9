package unnamed;

/**
 * IntProgressionBase: base of IntRange; holds first, last (the last value actually reached from
 * first in steps of step, not past the given end) and step.
 */
public abstract class IntProgressionBase {
    public final int first;
    public final int last;
    public final int step;

    public IntProgressionBase(int first, int endInclusive, int step) {
        if (step == 0) throw new IllegalArgumentException("Step must be non-zero.");
        this.first = first;
        this.step = step;
        // An empty progression keeps the given end; otherwise the end is pulled back onto the grid.
        if (step > 0) {
            this.last = first >= endInclusive ? endInclusive
                    : endInclusive - (int) Math.floorMod((long) endInclusive - first, (long) step);
        } else {
            this.last = first <= endInclusive ? endInclusive
                    : endInclusive + (int) Math.floorMod((long) first - endInclusive, (long) -step);
        }
    }

    public abstract boolean isEmpty();
}

/*
 * Closed int range whose equality treats every empty range as equal. A range is empty when first
 * is greater than last, so EMPTY (1..0) equals 5..3 and both hash to -1. Non-empty ranges compare
 * first and last but not step, and 2..5 hashes to 2*31+5 = 67.
 */
package unnamed;

public final class IntRange extends IntProgressionBase {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            IntRange that = (IntRange) other;
            return this.isEmpty() && that.isEmpty() ||
                    this.first == that.first &&
                            this.last == that.last;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (this.isEmpty()) return -1;
        return this.first * 31 + this.last;
    }

    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}

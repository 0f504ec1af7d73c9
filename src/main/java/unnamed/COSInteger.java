/*
 * Wraps a long and interns small values. valueOf keeps one instance per value from -100 to 256,
 * creates it on first request, and returns a new object for anything else, so identity comparison
 * holds only inside that range. Equality and hashing use the value alone.
 */
package unnamed;

/**
 * A numeric object.
 */
public final class COSInteger extends COSNumber {
    /**
     * Must stay above ZERO and the other constants, because static initializers run in source
     * order and valueOf writes into this array.
     */
    public static final COSInteger[] cache = new COSInteger[357];

    public static final COSInteger ZERO = valueOf(0);

    // Pre-fills the cache for 1 and 2.
    static {
        valueOf(1);
        valueOf(2);
    }

    public static final COSInteger THREE = valueOf(3);

    public static final COSInteger MAX_VALUE = new COSInteger(Long.MAX_VALUE, false);
    public static final COSInteger MIN_VALUE = new COSInteger(Long.MIN_VALUE, false);

    public static COSInteger valueOf(long val) {
        // The slot is val + 100, so -100 lands in slot 0 and 256 in slot 356, the last of the 357.
        if (val < -100 || val > 256) {
            return new COSInteger(val, true);
        }

        int index = (int) val + 100;
        if (cache[index] == null) {
            cache[index] = new COSInteger(val, true);
        }
        return cache[index];
    }
    public final long value;
    /**
     * valueOf sets this true in both branches, while MAX_VALUE and MIN_VALUE pass false; equals
     * ignores it.
     */
    public final boolean direct;

    public COSInteger(long aValue, boolean direct) {
        value = aValue;
        this.direct = direct;
    }


    @Override
    public int intValue() {
        // Truncates to the low 32 bits, so values beyond the int range wrap.
        return (int) value;
    }


    @Override
    public long longValue() {
        return value;
    }


    @Override
    public float floatValue() {
        return value;
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof COSInteger && ((COSInteger) o).longValue() == longValue();
    }


    @Override
    public int hashCode() {
        return Long.valueOf(value).hashCode();
    }

    @Override
    public String toString() {
        return (new StringBuilder().append("COSInt{").append(value).append("}").toString());
    }
}

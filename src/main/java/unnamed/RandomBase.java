/*
 * An abstract random source whose subclasses supply raw bits and ints. From these it derives
 * bounded ints and floats in a half-open range. It also picks one shared implementation for the
 * whole process when the class loads.
 */
package unnamed;

public abstract class RandomBase {
    public static final RandomProvider implementation;

    static {
        Integer num = android.os.Build.VERSION.SDK_INT;
        // Chosen once at class load. ThreadLocalRandomSource is used when the SDK level is unknown or at
        // least 34.
        implementation = (num == null || num.intValue() >= 34) ? new ThreadLocalRandomSource() : new ThreadLocalRandomProvider();
    }

    public RandomBase() {
    }

    public RandomBase(int i) {
    }

    public abstract int nextBits(int i);

    public abstract int nextInt();

    public int nextInt(int until) {
        return nextInt(0, until);
    }

    public float nextFloat() {
        // 24 random bits divided by 2^24 give a float in [0, 1) on an even grid. For example, bits
        // 8388608 give 0.5.
        return ((float) nextBits(24)) / ((float) (1 << 24));
    }

    public int nextInt(int from, int until) {
        // Empty or inverted ranges throw, for example nextInt(5, 5).
        if (until <= from) {
            throw new IllegalArgumentException(("Random range is empty: [" + from + ", " + until + ").").toString());
        }
        int range = until - from;
        // until - from goes negative when the span exceeds Integer.MAX_VALUE. Integer.MIN_VALUE is
        // the exception, since it stands for a span of exactly 2^31 and is still handled as a
        // power of two.
        if (range > 0 || range == Integer.MIN_VALUE) {
            // A power-of-two range takes exactly log2(range) bits. For range 8, 31 -
            // numberOfLeadingZeros(8) = 31 - 28 = 3, so it draws nextBits(3).
            if (((-range) & range) == range) {
                return from + nextBits(31 - Integer.numberOfLeadingZeros(range));
            }
            while (true) {
                // This takes a non-negative 31-bit draw. The check below rejects draws in the top
                // partial block, where the sum overflows, so every remainder stays equally likely.
                int bits = nextInt() >>> 1;
                int rem = bits % range;
                if (bits - rem + (range - 1) >= 0) {
                    return from + rem;
                }
            }
        } else {
            // A span this wide covers more than half of int, so plain draws are retried until one
            // lands inside it.
            while (true) {
                int candidate = nextInt();
                if (from <= candidate && candidate < until) {
                    return candidate;
                }
            }
        }
    }
}

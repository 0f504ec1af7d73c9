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
        // 24 bits match the float mantissa, giving values in [0, 1) in steps of 2^-24.
        return ((float) nextBits(24)) / ((float) (1 << 24));
    }

    public int nextInt(int i, int i2) {
        if (i2 <= i) {
            throw new IllegalArgumentException(("Random range is empty: [" + i + ", " + i2 + ").").toString());
        }
        int i3 = i2 - i;
        // A width of MIN_VALUE means exactly 2^31. Powers of two take bits directly; for example,
        // width 8 uses 3 bits.
        if (i3 > 0 || i3 == Integer.MIN_VALUE) {
            if (((-i3) & i3) == i3) {
                return i + nextBits(31 - Integer.numberOfLeadingZeros(i3));
            }
            // Rejection sampling retries draws from the final partial block, so every remainder is
            // equally likely.
            while (true) {
                int nextInt = nextInt() >>> 1;
                int i4 = nextInt % i3;
                if (nextInt - i4 + (i3 - 1) >= 0) {
                    return i + i4;
                }
            }
        } else {
            // The width exceeds 2^31, so full ints are drawn until one lands in range.
            while (true) {
                int nextInt2 = nextInt();
                if (i <= nextInt2 && nextInt2 < i2) {
                    return nextInt2;
                }
            }
        }
    }
}

/*
 * Wraps an int read as an unsigned 32-bit value; ordering and printing follow that reading, while
 * equality and hashing use the raw bits.
 */
package unnamed;

public final class UnsignedInt implements Comparable {

    /** The raw bits, read as an unsigned 32-bit value. */
    public final int value;

    public UnsignedInt(int value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object other) {
        int thisValue = this.value;
        int thatValue = ((UnsignedInt) other).value;
        // Flipping the sign bit maps unsigned order onto signed order: -1 (0xFFFFFFFF) becomes
        // 0x7FFFFFFF and sorts above 1, which becomes 0x80000001.
        return Objects2.compareIntegers(thisValue ^ 0x80000000, thatValue ^ 0x80000000);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedInt)
                && (value == ((UnsignedInt) obj).value);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public final String toString() {
        // Masking after widening drops sign extension, so -1 prints as 4294967295.
        long v = (long) (value) & 0xFFFFFFFFL;
        return String.valueOf(v);
    }
}

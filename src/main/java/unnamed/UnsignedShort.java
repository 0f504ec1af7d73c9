/*
 * Wraps a short read as unsigned: masking with 65535 maps it into 0 to 65535 for ordering and
 * text, while equals and hashCode use the raw short.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedShort implements Comparable {
    public final short value;

    public UnsignedShort(short value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object object) {
        int n = ((UnsignedShort)object).value;
        // Example: (short) -1 masks to 65535, so it sorts after 1.
        int n2 = this.value & 65535;
        return Intrinsics.compare(n2, n & 65535);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof UnsignedShort) {
            return this.value == ((UnsignedShort)object).value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Short.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value & 65535);
    }
}

/*
 * Immutable pair of an int and a flag, with a shared DEFAULT of (0, false) and equality over both
 * parts.
 */
package unnamed;

public final class ValueWithFlag {

    public static final ValueWithFlag DEFAULT;
    public final int value;
    public final boolean enabled;

    static {
        DEFAULT = new ValueWithFlag(0, false);
    }

    public ValueWithFlag(int value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ValueWithFlag other = (ValueWithFlag) obj;
        return value == other.value &&
                enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        // The hash is value shifted left once plus the flag, so (3, true) gives 7; the shift drops
        // the top bit, so 0 and Integer.MIN_VALUE share a hash.
        int hash = value << 1;
        hash += enabled ? 1 : 0;
        return hash;
    }
}

package unnamed;

import com.google.android.material.animation.ArgbEvaluatorCompat;

import java.lang.reflect.Field;
import java.util.Objects;

/**
 * Merged static helpers (several library internals folded into one base class): colour
 * blending (Material), byte-array copies, the compact hash table
 * entry removal (Guava), the cached View.mViewFlags field (ViewUtilsImpl), coroutine system
 * properties, and the newer-player-info check. Subclasses (ViewUtilsImpl, UnsafeAtomicHelper,
 * AbstractBaseTask) inherit it.
 */
public abstract class AtomicHelper {
    /** View.mViewFlags, looked up once on API 28 (null if the lookup failed). */
    public static Field viewFlagsField;
    public static boolean viewFlagsFieldFetched;

    protected AtomicHelper() {
    }

    /** The pending info replaces the current one only when its sequence is higher. */
    public static boolean isNewer(PlayerInfo pending, PlayerInfo current) {
        return current == null || (pending != null && pending.sequence > current.sequence);
    }

    /** ARGB interpolation between two colours. */
    public static int evaluateColor(float fraction, int startColor, int endColor) {
        return ArgbEvaluatorCompat.getInstance().evaluate(fraction, startColor, endColor);
    }

    public static byte[] cloneBytes(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }

    /**
     * A long system property, defaultValue when unset; a value outside [minValue, maxValue] or
     * not a number is an error.
     */
    public static long systemProp(String propertyName, long defaultValue, long minValue, long maxValue) {
        String value;
        try {
            value = System.getProperty(propertyName);
        } catch (SecurityException e) {
            value = null;
        }
        if (value == null) {
            return defaultValue;
        }
        long parsed;
        try {
            parsed = Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException(
                    "System property '" + propertyName + "' has unrecognized value '" + value + "'");
        }
        if (parsed < minValue || parsed > maxValue) {
            throw new IllegalStateException("System property '" + propertyName + "' should be in range "
                    + minValue + ".." + maxValue + ", but is '" + parsed + "'");
        }
        return parsed;
    }

    /**
     * Unlinks the entry holding both key and value from the compact hash table (a byte[], short[]
     * or int[] of 1-based entry indexes; each entry keeps its hash prefix above mask and the next
     * index below it). Returns the freed entry index, or -1 when no entry matched.
     */
    public static int removeEntry(Object key, Object value, int mask, Object table, int[] entries,
                                  Object[] keys, Object[] values) {
        int hash = 0x1b873593 * Integer.rotateLeft((key == null ? 0 : key.hashCode()) * 0xcc9e2d51, 15);
        int tableIndex = hash & mask;
        int next = tableGet(table, tableIndex);
        if (next == 0) {
            return -1;
        }
        int hashPrefix = hash & ~mask;
        int lastEntryIndex = -1;
        do {
            int entryIndex = next - 1;
            int entry = entries[entryIndex];
            if ((entry & ~mask) == hashPrefix && Objects.equals(key, keys[entryIndex])
                    && (values == null || Objects.equals(value, values[entryIndex]))) {
                int newNext = entry & mask;
                if (lastEntryIndex == -1) {
                    tableSet(table, tableIndex, newNext);
                } else {
                    entries[lastEntryIndex] = (entries[lastEntryIndex] & ~mask) | (newNext & mask);
                }
                return entryIndex;
            }
            lastEntryIndex = entryIndex;
            next = entry & mask;
        } while (next != 0);
        return -1;
    }

    private static int tableGet(Object table, int index) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 0xFF;
        } else if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xFFFF;
        }
        return ((int[]) table)[index];
    }

    private static void tableSet(Object table, int index, int entry) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) entry;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) entry;
        } else {
            ((int[]) table)[index] = entry;
        }
    }
}

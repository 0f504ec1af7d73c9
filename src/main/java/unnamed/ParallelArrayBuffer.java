/*
 * Collects key-value pairs in four typed groups, each held as a key array, a value array and a
 * count of used slots. Every add writes key and value at the same index and doubles both arrays
 * together when full, so keys[i] pairs with values[i] for each i below the count. The arrays must
 * be assigned non-empty before the first add, since doubling a zero length stays zero.
 */
package unnamed;

import java.util.Arrays;

public final class ParallelArrayBuffer {
    public int[] intKeys;
    public int[] intValues;
    public int intCount;
    public int[] floatKeys;
    public float[] floatValues;
    public int floatCount;
    public int[] stringKeys;
    public String[] stringValues;
    public int stringCount;
    public int[] boolKeys;
    public boolean[] boolValues;
    public int boolCount;

    /**
     * Takes value before key, the reverse of the other three adders.
     */
    public final void addFloat(float value, int key) {
        int count = this.floatCount;
        int[] keys = this.floatKeys;
        // Count 4 with length 4 grows both arrays to 8; the pair then goes to index 4 and the
        // count becomes 5.
        if (count >= keys.length) {
            this.floatKeys = Arrays.copyOf(keys, keys.length * 2);
            float[] values = this.floatValues;
            this.floatValues = Arrays.copyOf(values, values.length * 2);
        }
        int[] newKeys = this.floatKeys;
        int index = this.floatCount;
        newKeys[index] = key;
        float[] newValues = this.floatValues;
        this.floatCount = index + 1;
        newValues[index] = value;
    }

    public final void addInt(int key, int value) {
        int count = this.intCount;
        int[] keys = this.intKeys;
        // No duplicate check: a repeated key is appended as a new pair.
        if (count >= keys.length) {
            this.intKeys = Arrays.copyOf(keys, keys.length * 2);
            int[] values = this.intValues;
            this.intValues = Arrays.copyOf(values, values.length * 2);
        }
        int[] newKeys = this.intKeys;
        int index = this.intCount;
        newKeys[index] = key;
        int[] newValues = this.intValues;
        this.intCount = index + 1;
        newValues[index] = value;
    }

    public final void addString(int key, String value) {
        int count = this.stringCount;
        int[] keys = this.stringKeys;
        if (count >= keys.length) {
            this.stringKeys = Arrays.copyOf(keys, keys.length * 2);
            String[] values = this.stringValues;
            this.stringValues = Arrays.copyOf(values, values.length * 2);
        }
        int[] newKeys = this.stringKeys;
        int index = this.stringCount;
        newKeys[index] = key;
        String[] newValues = this.stringValues;
        this.stringCount = index + 1;
        newValues[index] = value;
    }

    public final void addBoolean(int key, boolean value) {
        int count = this.boolCount;
        int[] keys = this.boolKeys;
        if (count >= keys.length) {
            this.boolKeys = Arrays.copyOf(keys, keys.length * 2);
            boolean[] values = this.boolValues;
            this.boolValues = Arrays.copyOf(values, values.length * 2);
        }
        int[] newKeys = this.boolKeys;
        int index = this.boolCount;
        newKeys[index] = key;
        boolean[] newValues = this.boolValues;
        this.boolCount = index + 1;
        newValues[index] = value;
    }
}

/*
 * Collects named values into a HashMap. It accepts only null, Boolean, Byte, Integer, Long, Float,
 * Double and String, plus arrays of these. Primitive arrays are first copied into boxed arrays.
 * putAll feeds each entry of another map through putValue, so every value passes the same type
 * check.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ParameterMap {
    /**
     * Shared empty WorkManager Data instance exposed as a default.
     */
    public static final androidx.work.Data DEFAULT_CODEC = androidx.work.Data.EMPTY;
    public final HashMap values;

    /**
     * Every kind ends with values as a fresh empty HashMap.
     */
    public ParameterMap(int kind) {
        switch (kind) {
            case 1:
                values = new HashMap<>();
                return;
            case 2:
                values = new HashMap<>();
                new HashMap<>();
                return;
            default:
                values = new HashMap<>();
                return;
        }
    }

    /**
     * The arguments are value first, then key. A null value is kept as an explicit null mapping,
     * so containsKey(key) becomes true.
     */
    public final void putValue(Object value, String key) {
        HashMap<String, Object> hashMap = this.values;
        if (value == null) {
            hashMap.put(key, null);
            return;
        }

        Class clazz = value.getClass();

        // Boxed values, strings and arrays of them are stored as they are
        Class oc = Boolean.class;
        // Matching uses exact class identity, so an Object[] holding only strings, a Short or a
        // Character all fall through to the rejection at the end.
        if (clazz == oc || clazz == Byte.class || clazz == Integer.class || clazz == Long.class || clazz == Float.class || clazz == Double.class || clazz == String.class ||
            clazz == Boolean[].class || clazz == Byte[].class || clazz == Integer[].class || clazz == Long[].class || clazz == Float[].class || clazz == Double[].class || clazz == String[].class) {
            hashMap.put(key, value);
            return;
        }

        // Each primitive array is boxed element by element into a new array of the same length.
        // For example, int[]{3, 7} is stored as Integer[]{3, 7}, and an empty int[] as an empty
        // Integer[].
        oc = boolean[].class;
        if (clazz == oc) {
            boolean[] flags = (boolean[]) value;
            Boolean[] boxed = new Boolean[flags.length];
            for (int i = 0; i < flags.length; i++) {
                boxed[i] = Boolean.valueOf(flags[i]);
            }
            hashMap.put(key, boxed);
            return;
        }

        oc = byte[].class;
        if (clazz == oc) {
            byte[] bytes = (byte[]) value;
            Byte[] boxed = new Byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                boxed[i] = Byte.valueOf(bytes[i]);
            }
            hashMap.put(key, boxed);
            return;
        }

        oc = int[].class;
        if (clazz == oc) {
            int[] ints = (int[]) value;
            Integer[] boxed = new Integer[ints.length];
            for (int i = 0; i < ints.length; i++) {
                boxed[i] = Integer.valueOf(ints[i]);
            }
            hashMap.put(key, boxed);
            return;
        }

        oc = long[].class;
        if (clazz == oc) {
            long[] longs = (long[]) value;
            Long[] boxed = new Long[longs.length];
            for (int i = 0; i < longs.length; i++) {
                boxed[i] = Long.valueOf(longs[i]);
            }
            hashMap.put(key, boxed);
            return;
        }

        oc = float[].class;
        if (clazz == oc) {
            float[] floats = (float[]) value;
            Float[] boxed = new Float[floats.length];
            for (int i = 0; i < floats.length; i++) {
                boxed[i] = Float.valueOf(floats[i]);
            }
            hashMap.put(key, boxed);
            return;
        }

        oc = double[].class;
        if (clazz == oc) {
            double[] doubles = (double[]) value;
            Double[] boxed = new Double[doubles.length];
            for (int i = 0; i < doubles.length; i++) {
                boxed[i] = Double.valueOf(doubles[i]);
            }
            hashMap.put(key, boxed);
            return;
        }

        // Reached for any other type; the message joins the key and the rejected class, and
        // nothing is stored under the key.
        SwitchDispatcher.throwIllegalArgumentJoined("Key ", key, "has invalid type ", clazz);
    }

    /**
     * Keys must be Strings or the cast fails. Entries go in the source map's iteration order, and
     * if one value is rejected, the entries already copied stay in values.
     */
    public void putAll(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            putValue(entry.getValue(), key);
        }
    }
}

package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds named values limited to boxed primitives, strings and arrays of them.
 */
public final class ParameterMap {
    public static final androidx.work.Data DEFAULT_CODEC = androidx.work.Data.EMPTY;
    public final HashMap values;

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
     * The value comes first and the key second.
     */
    public final void putValue(Object obj, String str) {
        HashMap<String, Object> hashMap = this.values;
        // Null is stored under the key rather than skipped, so the key is still present.
        if (obj == null) {
            hashMap.put(str, null);
            return;
        }

        Class clazz = obj.getClass();

        // Boxed values, strings and arrays of them are stored as they are
        Class oc = Boolean.class;
        // Checked by exact class, so Short, Character, Object[] and other types fall through to
        // the error.
        if (clazz == oc || clazz == Byte.class || clazz == Integer.class || clazz == Long.class || clazz == Float.class || clazz == Double.class || clazz == String.class ||
            clazz == Boolean[].class || clazz == Byte[].class || clazz == Integer[].class || clazz == Long[].class || clazz == Float[].class || clazz == Double[].class || clazz == String[].class) {
            hashMap.put(str, obj);
            return;
        }

        // Primitive arrays are copied element by element into boxed arrays. For example, int[]{1,
        // 2} is stored as Integer[]{1, 2}, and later changes to the caller's array don't reach the
        // map.
        oc = boolean[].class;
        if (clazz == oc) {
            boolean[] zArr = (boolean[]) obj;
            String str2 = "WM-Data";
            Boolean[] oArr = new Boolean[zArr.length];
            for (int i = 0; i < zArr.length; i++) {
                oArr[i] = Boolean.valueOf(zArr[i]);
            }
            hashMap.put(str, oArr);
            return;
        }

        oc = byte[].class;
        if (clazz == oc) {
            byte[] bArr = (byte[]) obj;
            String str3 = "WM-Data";
            Byte[] oArr2 = new Byte[bArr.length];
            for (int i = 0; i < bArr.length; i++) {
                oArr2[i] = Byte.valueOf(bArr[i]);
            }
            hashMap.put(str, oArr2);
            return;
        }

        oc = int[].class;
        if (clazz == oc) {
            int[] iArr = (int[]) obj;
            String str4 = "WM-Data";
            Integer[] oArr3 = new Integer[iArr.length];
            for (int i = 0; i < iArr.length; i++) {
                oArr3[i] = Integer.valueOf(iArr[i]);
            }
            hashMap.put(str, oArr3);
            return;
        }

        oc = long[].class;
        if (clazz == oc) {
            long[] jArr = (long[]) obj;
            String str5 = "WM-Data";
            Long[] oArr4 = new Long[jArr.length];
            for (int i = 0; i < jArr.length; i++) {
                oArr4[i] = Long.valueOf(jArr[i]);
            }
            hashMap.put(str, oArr4);
            return;
        }

        oc = float[].class;
        if (clazz == oc) {
            float[] fArr = (float[]) obj;
            String str6 = "WM-Data";
            Float[] oArr5 = new Float[fArr.length];
            for (int i = 0; i < fArr.length; i++) {
                oArr5[i] = Float.valueOf(fArr[i]);
            }
            hashMap.put(str, oArr5);
            return;
        }

        oc = double[].class;
        if (clazz == oc) {
            double[] dArr = (double[]) obj;
            String str7 = "WM-Data";
            Double[] oArr6 = new Double[dArr.length];
            for (int i = 0; i < dArr.length; i++) {
                oArr6[i] = Double.valueOf(dArr[i]);
            }
            hashMap.put(str, oArr6);
            return;
        }

        // Any other type ends here, reported with the key and its class.
        SwitchDispatcher.throwIllegalArgumentJoined("Key ", str, "has invalid type ", clazz);
    }

    /**
     * Each entry goes through putValue. Keys must be Strings, and entries stored before an invalid
     * one remain.
     */
    public void putAll(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            putValue(entry.getValue(), key);
        }
    }
}

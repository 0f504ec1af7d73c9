/*
 * Keeps an ordered list of n30 items, with list-style add, set and remove. get returns an item as
 * stored. getItem replaces a z30 item with its c field and returns null for x30. getIntOr and
 * toFloatArray read y30 items as numbers and fall back when an item is not y30.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/** COS array. */
public final class PdfArray extends n30 implements Iterable<n30> {
    /**
     * Items are stored exactly as given; add and setAt apply no null or type checks.
     */
    public final ArrayList<n30> items = new ArrayList<>();

    public PdfArray() {
    }

    /** Resolves a wrapped reference and returns null for the null object. */
    public n30 getItem(int index) {
        n30 obj = items.get(index);
        if (obj instanceof z30) {
            obj = ((z30) obj).c;
        }
        return obj instanceof x30 ? null : obj;
    }

    public n30 get(int index) {
        return items.get(index);
    }

    public int getIntOr(int index, int fallback) {
        // Only the upper bound is checked. An index past the end gives the fallback, while a
        // negative index still throws from ArrayList.get. This reads the raw item without the z30
        // step, so a z30 entry also gives the fallback.
        if (index < items.size()) {
            n30 obj = items.get(index);
            if (obj instanceof y30) {
                return ((y30) obj).C();
            }
        }
        return fallback;
    }

    public float[] toFloatArray() {
        float[] result = new float[items.size()];
        for (int i = 0; i < result.length; i++) {
            n30 obj = getItem(i);
            // Any entry that is not y30 after getItem, including null, becomes 0; for example,
            // [y30, x30] yields [its value, 0.0].
            result[i] = obj instanceof y30 ? ((y30) obj).d() : 0;
        }
        return result;
    }

    @Override
    public Iterator<n30> iterator() {
        return items.iterator();
    }

    public void add(n30 object) {
        items.add(object);
    }

    public void setAt(int index, n30 object) {
        items.set(index, object);
    }

    public n30 removeAt(int index) {
        return items.remove(index);
    }

    /**
     * Removes the first element matched by equals. setAt and removeAt throw
     * IndexOutOfBoundsException for an index out of range.
     */
    public boolean remove(n30 element) {
        return items.remove(element);
    }

    @Override
    public String toString() {
        return "COSArray{" + items + '}';
    }
}

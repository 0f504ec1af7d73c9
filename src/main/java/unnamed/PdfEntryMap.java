/*
 * Maps names to PdfEntry objects. Typed getters read an entry's values list and return a default
 * when the entry is missing or has no values. kind does not change how entries are stored; it only
 * decides the toString format.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PdfEntryMap {
    public final int kind;
    public final HashMap entries;

    /**
     * Both branches create the same empty map. kind matters only in toString, where 0 prints the
     * class name and entries and any other value falls back to Object.toString.
     */
    public PdfEntryMap(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                entries = new HashMap<>();
                return;
            default:
                this.entries = new HashMap<>();
        }
    }

    public List getListOrDefault(String key, List defaultList) {
        PdfEntry entry = getEntry(key);
        if (entry == null || entry.values.isEmpty()) {
            return defaultList;
        }
        // Returns the entry's own values list, not a copy.
        return entry.values;
    }

    /**
     * A missing or empty entry returns false without logging. An Integer 0 or 1 maps to false or
     * true. Any other number, including a Long 1 or a Double 1.0, logs a warning and returns
     * false. A first value that is not a Number throws ClassCastException.
     */
    public Boolean getBoolean(String key) {
        PdfEntry entry = getEntry(key);
        if (entry == null || entry.values.isEmpty()) {
            return Boolean.FALSE;
        }
        boolean def = Boolean.FALSE;
        Number val = (Number) entry.values.get(0);
        if (val instanceof Integer) {
            switch (val.intValue()) {
                case 0:
                    return Boolean.FALSE;
                case 1:
                    return Boolean.TRUE;
            }
        }
        Log.w(
                "PdfBox-Android",
                "Expected boolean, got "
                        + val
                        + ", returning default "
                        + def);

        return def;
    }

    /**
     * Builds running sums over a copy of the values, so the stored list is untouched. [2, 3, 5]
     * becomes [2, 5, 10]. Each sum uses intValue, so 1.5 counts as 1, and the summed slots hold
     * Integers.
     */
    public List getCumulativeList(String key) {
        PdfEntry entry = getEntry(key);
        if (entry == null || entry.values.isEmpty()) {
            return null;
        }

        List cumulativeList = new ArrayList(entry.values);
        for (int i = 1; i < cumulativeList.size(); i++) {
            Number current = (Number) cumulativeList.get(i - 1);
            Number next = (Number) cumulativeList.get(i);
            cumulativeList.set(i, current.intValue() + next.intValue());
        }
        return cumulativeList;
    }

    public PdfEntry getEntry(String name) {
        return (PdfEntry) entries.get(name);
    }

    public Number getNumber(String key, Number def) {
        PdfEntry entry = getEntry(key);
        // Returns def when the entry is missing or has no values, and otherwise entry.get(0).
        return (entry == null || entry.values.isEmpty()) ? def : entry.get(0);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return new StringBuilder(PdfEntryMap.class.getName())
                        .append("[entries=")
                        .append(entries)
                        .append("]")
                        .toString();
            default:
                return super.toString();
        }
    }
}

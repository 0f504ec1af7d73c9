/*
 * Stores key-value pairs in one array, with each key in an even slot and its value in the next odd
 * slot, and grows or shrinks the array by one pair per insertion or removal. Lookups, put, get and
 * remove all go through the linear scan in indexOfKey, so each costs time in proportion to the
 * number of pairs. A null array stands for the empty map, and clear and removal of the last pair
 * both return to it. Null keys and values are refused, and the key and value views are copied into
 * read-only collections in insertion order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

// Map backed by a flat array of alternating keys and values.
public final class ArrayMap implements Map {
    /**
     * Null or an even-length array of alternating keys and values; it is replaced by a new array
     * whenever the pair count changes.
     */
    public Object[] table;

    /**
     * Returns the array slot of the key rather than its pair number, or -1 when the key is absent
     * or null; for table [a,1,b,2], indexOfKey(b) is 2 and its value sits at 3. Keys are matched
     * with the given key's equals.
     */
    public final int indexOfKey(Object key) {
        if(!this.isEmpty() && key != null) {
            int index = 0;

            while(true) {
                Object[] table = this.table;
                if(index >= table.length) {
                    break;
                }

                if(key.equals(table[index])) {
                    return index;
                }

                // Stepping by 2 keeps the scan on key slots, so a stored value equal to the key is
                // never matched.
                index += 2;
            }
        }

        return -1;
    }

    public final void clear() {
        this.table = null;
    }

    public final boolean containsKey(Object key) {
        return this.indexOfKey(key) >= 0;
    }

    /**
     * Scans only odd slots, so for [a,b] containsValue(a) is false even though a is stored as a
     * key; a null value or an empty map gives false.
     */
    public final boolean containsValue(Object value) {
        boolean found;
        if(!this.isEmpty() && value != null) {
            found = false;
            int index = 1;

            while(true) {
                Object[] table = this.table;
                if(index >= table.length) {
                    break;
                }

                if(value.equals(table[index])) {
                    found = true;
                    break;
                }

                index += 2;
            }
        } else {
            found = false;
        }

        boolean result = false;
        if(found) {
            result = true;
        }

        return result;
    }

    public final Set entrySet() {
        Object result;
        if(this.isEmpty()) {
            result = Collections.EMPTY_SET;
        } else {
            Set entries = new LinkedHashSet();

            for(int index = 0; index < this.table.length; index += 2) {
                // Each entry is given the map and its key slot rather than a copy of the pair.
                entries.add(new ArrayMapEntry(this, index));
            }

            result = Collections.unmodifiableSet(entries);
        }

        return (Set)result;
    }

    /**
     * Reads the slot after the key; an absent or null key gives null, which cannot be mistaken for
     * a stored value since nulls are never stored.
     */
    public final Object get(Object key) {
        Object value;
        int index = this.indexOfKey(key);
        if(index < 0) {
            value = null;
        } else {
            value = this.table[index + 1];
        }

        return value;
    }

    /**
     * A null array and a zero-length one both count as empty; putAll with an empty map into an
     * empty map leaves the zero-length form.
     */
    public final boolean isEmpty() {
        boolean empty;
        Object[] table = this.table;
        if(table != null && table.length != 0) {
            empty = false;
        } else {
            empty = true;
        }

        return empty;
    }

    public final Set keySet() {
        Object result;
        if(this.isEmpty()) {
            result = Collections.EMPTY_SET;
        } else {
            Set keys = new LinkedHashSet();

            for(int index = 0; index < this.table.length; index += 2) {
                keys.add(this.table[index]);
            }

            result = Collections.unmodifiableSet(keys);
        }

        return (Set)result;
    }

    /**
     * Trace: on [a,1], put(b,2) copies into a 4-slot array [a,1,b,2] and returns null; put(a,5)
     * then overwrites slot 1 in place and returns 1.
     */
    public final Object put(Object key, Object value) {
        if(key != null && value != null) {
            if(this.table == null) {
                this.table = new Object[]{key, value};
            } else {
                int index = this.indexOfKey(key);
                Object[] table = this.table;
                if(index < 0) {
                    int length = table.length;
                    Object[] grown = new Object[length + 2];
                    System.arraycopy(table, 0, grown, 0, length);
                    grown[length] = key;
                    grown[length + 1] = value;
                    this.table = grown;
                    return null;
                }

                int valueIndex = index + 1;
                Object previous = table[valueIndex];
                table[valueIndex] = value;
                return previous;
            }

            return null;
        } else {
            // A null key or value is handed to Unreachable.fail and nothing is stored.
            Unreachable.fail("Key or value must not be null.");
            return null;
        }
    }

    /**
     * Merges another map: a key already present gets its value replaced in its existing slot, and
     * new keys are appended in the iteration order of the given map.
     */
    public final void putAll(Map map) {
        Object[] current = this.table;
        int index = 0;
        if(current != null && current.length != 0) {
            int length = current.length;
            // Reserves room as if every incoming key were new. Trace with [a,1] and {a=9, b=2}: 6
            // slots are made, slot 1 becomes 9, b lands in slots 2 and 3, length ends at 4, and
            // the trim below cuts the array to 4.
            Object[] merged = new Object[(map.size() << 1) + length];
            System.arraycopy(this.table, 0, merged, 0, length);
            Iterator iterator = map.entrySet().iterator();

            int nextLength;
            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                if(entry.getKey() != null && entry.getValue() != null) {
                    // Looks the key up in the current table, which still holds only the pairs from
                    // before the merge.
                    int keyIndex = this.indexOfKey(entry.getKey());
                    if(keyIndex >= 0) {
                        merged[keyIndex + 1] = entry.getValue();
                    } else {
                        keyIndex = length + 1;
                        merged[length] = entry.getKey();
                        nextLength = length + 2;
                        merged[keyIndex] = entry.getValue();
                        length = nextLength;
                    }
                } else {
                    Unreachable.fail("Key or value must not be null.");
                    return;
                }
            }

            // Trim the slots reserved for keys that were already present.
            if(length < merged.length) {
                Object[] trimmed = new Object[length];
                System.arraycopy(merged, 0, trimmed, 0, length);
                merged = trimmed;
            }

            this.table = merged;
        } else {
            // With no existing pairs, the array is sized exactly for the incoming map and filled
            // pair by pair from slot 0.
            this.table = new Object[map.size() << 1];
            Iterator entries = map.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                if(entry.getKey() != null && entry.getValue() != null) {
                    int valueIndex = index + 1;
                    this.table[index] = entry.getKey();
                    Object[] table = this.table;
                    index += 2;
                    table[valueIndex] = entry.getValue();
                } else {
                    Unreachable.fail("Key or value must not be null.");
                    return;
                }
            }

        }
    }

    /**
     * Trace: removing b from [a,1,b,2,c,3] finds slot 2, copies [a,1], then copies the 2 slots
     * after the pair, giving [a,1,c,3] and returning 2. An absent key returns null and leaves the
     * array as it is.
     */
    public final Object remove(Object key) {
        int index = this.indexOfKey(key);
        if(index < 0) {
            return null;
        } else {
            Object[] table = this.table;
            Object value = table[index + 1];
            int length = table.length;
            // Dropping the only pair resets the table to null rather than to a zero-length array.
            if(length == 2) {
                this.table = null;
                return value;
            } else {
                Object[] shrunk = new Object[length - 2];
                System.arraycopy(table, 0, shrunk, 0, index);
                System.arraycopy(this.table, index + 2, shrunk, index, length - index - 2);
                this.table = shrunk;
                return value;
            }
        }
    }

    /**
     * Half the array length, since each pair takes two slots.
     */
    public final int size() {
        Object[] table = this.table;
        int size;
        if(table == null) {
            size = 0;
        } else {
            size = table.length >> 1;
        }

        return size;
    }

    public final Collection values() {
        Object result;
        if(this.isEmpty()) {
            // An empty map returns the empty set as its value collection, while a non-empty one
            // returns a read-only list that keeps duplicate values.
            result = Collections.EMPTY_SET;
        } else {
            int index = 1;
            ArrayList values = new ArrayList(this.table.length >> 1);

            while(index < this.table.length) {
                values.add(this.table[index]);
                index += 2;
            }

            result = Collections.unmodifiableList(values);
        }

        return (Collection)result;
    }
}

/*
 * Keeps a small map in plain arrays, with lookups by a linear scan. put appends new keys at the
 * next free slot, and remove leaves a hole in place. When the arrays fill up, put first squeezes
 * out holes and only then doubles the capacity. The entry-set view reads the live arrays directly,
 * skipping holes, and fails fast on a structural change made other than through its own iterator.
 * build freezes every later change.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * An insertion-ordered map kept in parallel key and value arrays. presenceArray marks each used
 * slot: 0 or more while the entry is live, -1 once it has been removed, so slots are never reused
 * until the arrays are compacted. length is the number of slots used, count the live entries and
 * modCount the number of structural changes (iterators compare it). Once build() has been called
 * the map is read-only.
 */
public final class ArrayMap2 extends AbstractMap {
    /**
     * keys[i], values[i] and presenceArray[i] together describe one slot, so all three arrays must
     * always be resized together, as put does.
     */
    public Object[] keys = new Object[8];
    public Object[] values = new Object[8];
    public int[] presenceArray = new int[8];
    public int length;
    public int count;
    public int modCount;
    public boolean readOnly;

    /**
     * Checks mutability first, so calling build a second time throws UnsupportedOperationException
     * instead of returning silently.
     */
    public final ArrayMap2 build() {
        checkIsMutable();
        this.readOnly = true;
        return this;
    }

    /**
     * Every mutating path calls this before touching the arrays, including an entry's setValue, so
     * a built map rejects all changes.
     */
    public final void checkIsMutable() {
        if (this.readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    public final void ensureMutable() {
        checkIsMutable();
    }

    /**
     * Scans every used slot, holes included, so the cost follows length rather than count;
     * Objects.equals lets a null key be stored and found.
     */
    public final int indexOfKey(Object key) {
        for (int i = 0; i < this.length; i++) {
            if (this.presenceArray[i] >= 0 && java.util.Objects.equals(this.keys[i], key)) return i;
        }
        return -1;
    }

    public final int indexOfValue(Object value) {
        for (int i = 0; i < this.length; i++) {
            if (this.presenceArray[i] >= 0 && java.util.Objects.equals(this.values[i], value)) return i;
        }
        return -1;
    }

    /**
     * Leaves a hole instead of shifting later entries, so slot indexes held by an iterator stay
     * valid; length is unchanged until a compaction.
     */
    public final void removeEntryAt(int index) {
        this.keys[index] = null;
        this.values[index] = null;
        this.presenceArray[index] = -1;
        this.count--;
        this.modCount++;
    }

    public final void removeAt(int index) {
        removeEntryAt(index);
    }

    /** Drops removed slots so that live entries fill slots 0 .. count - 1 in order. */
    private void compact() {
        int j = 0;
        for (int i = 0; i < this.length; i++) {
            if (this.presenceArray[i] >= 0) {
                this.keys[j] = this.keys[i];
                this.values[j] = this.values[i];
                // A live slot records its own index again after it moves.
                this.presenceArray[j] = j;
                j++;
            }
        }
        // Clearing the vacated tail drops references to the objects that moved down.
        Arrays.fill(this.keys, j, this.length, null);
        Arrays.fill(this.values, j, this.length, null);
        // modCount is not bumped here; its only caller, put, bumps it after appending.
        this.length = j;
    }

    @Override
    public Object put(Object key, Object value) {
        checkIsMutable();
        // Replacing the value of an existing key is not structural: modCount stays unchanged, so
        // open iterators carry on.
        int index = indexOfKey(key);
        if (index >= 0) {
            Object old = this.values[index];
            this.values[index] = value;
            return old;
        }
        // Example: with 8 slots used and 3 removed, count is 5, so compaction brings length to 5
        // and the new entry goes into slot 5 without growing. With no removals, the capacity
        // doubles to 16.
        if (this.length == this.keys.length) {
            if (this.count < this.length) {
                compact();
            }
            if (this.length == this.keys.length) {
                int size = this.keys.length * 2;
                this.keys = Arrays.copyOf(this.keys, size);
                this.values = Arrays.copyOf(this.values, size);
                this.presenceArray = Arrays.copyOf(this.presenceArray, size);
            }
        }
        // Appending at the end keeps insertion order; a key that was removed and then put again
        // moves to the end.
        this.keys[this.length] = key;
        this.values[this.length] = value;
        this.presenceArray[this.length] = this.length;
        this.length++;
        this.count++;
        this.modCount++;
        return null;
    }

    @Override
    public Object get(Object key) {
        int index = indexOfKey(key);
        // A null result means either that the key is absent or that it maps to null; containsKey
        // tells the two apart.
        return index >= 0 ? this.values[index] : null;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @Override
    public Object remove(Object key) {
        checkIsMutable();
        int index = indexOfKey(key);
        if (index < 0) return null;
        Object old = this.values[index];
        removeEntryAt(index);
        return old;
    }

    @Override
    public void clear() {
        checkIsMutable();
        // Keeps the capacity. presenceArray is not reset, because only slots below length are read
        // and put rewrites a slot's marker before using it again.
        Arrays.fill(this.keys, 0, this.length, null);
        Arrays.fill(this.values, 0, this.length, null);
        this.length = 0;
        this.count = 0;
        this.modCount++;
    }

    @Override
    public int size() {
        return this.count;
    }

    @Override
    public boolean isEmpty() {
        return this.count == 0;
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new Iterator() {
                    int index = 0;
                    int last = -1;
                    // A snapshot of modCount taken when the iterator is created; next compares
                    // against it, while hasNext does not.
                    int expected = modCount;

                    // hasNext and next both skip holes here, so they agree on which live slot
                    // comes next.
                    private void skip() {
                        while (index < length && presenceArray[index] < 0) index++;
                    }

                    @Override
                    public boolean hasNext() {
                        skip();
                        return index < length;
                    }

                    @Override
                    public Object next() {
                        if (modCount != expected) throw new ConcurrentModificationException();
                        skip();
                        if (index >= length) throw new NoSuchElementException();
                        last = index++;
                        final int slot = last;
                        // The entry carries copies of the key and value; setValue writes both into
                        // the map's slot and into the entry itself.
                        return new SimpleEntry(keys[slot], values[slot]) {
                            @Override
                            public Object setValue(Object value) {
                                checkIsMutable();
                                values[slot] = value;
                                return super.setValue(value);
                            }
                        };
                    }

                    @Override
                    public void remove() {
                        // Only one remove is allowed per next; resetting last to -1 makes a second
                        // call throw.
                        if (last < 0) throw new IllegalStateException();
                        checkIsMutable();
                        removeEntryAt(last);
                        last = -1;
                        // Resyncing with the iterator's own removal lets iteration continue
                        // without a ConcurrentModificationException.
                        expected = modCount;
                    }
                };
            }

            @Override
            public int size() {
                return count;
            }
        };
    }
}

/*
 * Stores objects in a growable array whose first size slots hold the elements. Mutating methods
 * are guarded by ensureMutable and counted in modCount. The array grows by about half its size
 * plus one, and a shared EMPTY instance is frozen at class load.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends MutabilityAware implements RandomAccess {

    public static final ObjectArrayList EMPTY;
    public Object[] elements;
    /**
     * Number of used slots; elements.length is the capacity and may be larger.
     */
    public int size;

    @Override
    public final RandomAccessList copyWithCapacity(int capacity) {
        // The new capacity may not drop below size; e.g. size 5 with capacity 3 goes to
        // throwIllegalArgument.
        if (capacity >= size) {
            Object[] copy = Arrays.copyOf(elements, capacity);
            return new ObjectArrayList(size, copy);
        } else {
            ErrorMessages.throwIllegalArgument();
            return null;
        }
    }

    @Override
    public final void add(int index, Object t) {
        ensureMutable();
        // index may equal size, which appends; anything outside 0..size reaches the Index:/Size:
        // error.
        if (index >= 0) {
            int currentSize = size;
            if (index <= currentSize) {
                Object[] array = elements;
                if (currentSize < array.length) {
                    // With spare room the tail is shifted one slot right in place; otherwise a new
                    // array is filled around the gap, copying the head and then the tail.
                    System.arraycopy(array, index, array, index + 1, currentSize - index);
                } else {
                    int newCapacity = TextUtil.mulDivAdd(currentSize, 3, 2, 1);
                    Object[] grown = new Object[newCapacity];
                    System.arraycopy(array, 0, grown, 0, index);
                    System.arraycopy(elements, index, grown, index + 1, size - index);
                    elements = grown;
                }
                elements[index] = t;
                size = size + 1;
                modCount = modCount + 1;
                return;
            }
        }
        StringBuilder stringbuilder = MiscUtils.newBuilder(index, "Index:", ", Size:");
        ErrorMessages.throwIndexOutOfBounds(size, stringbuilder);
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            StringBuilder stringbuilder = MiscUtils.newBuilder(index, "Index:", ", Size:");
            ErrorMessages.throwIndexOutOfBounds(size, stringbuilder);
        }
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return elements[i];
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        Object[] array = elements;
        Object object = array[index];
        // Removing the last element needs no shift; the old last slot still holds its reference
        // after size drops.
        if (index < size - 1) {
            System.arraycopy(array, index + 1, array, index, size - index - 1);
        }
        size = size - 1;
        modCount = modCount + 1;
        return object;
    }

    @Override
    public final Object set(int index, Object t) {
        ensureMutable();
        checkIndex(index);
        Object[] array = elements;
        Object object = array[index];
        array[index] = t;
        modCount = modCount + 1;
        return object;
    }

    static {
        ObjectArrayList arraylist = new ObjectArrayList(0, new Object[0]);
        EMPTY = arraylist;
        // EMPTY starts with mutable false, so every mutator on it meets the ensureMutable check.
        arraylist.mutable = false;
    }

    @Override
    public final boolean add(Object t) {
        ensureMutable();
        int currentSize = size;
        Object[] array = elements;
        if (currentSize == array.length) {
            // e.g. a full array of 4 grows to 7, and an empty one of length 0 grows to 1, so the
            // store below always has room.
            int newCapacity = currentSize * 3 / 2 + 1;
            array = Arrays.copyOf(array, newCapacity);
            elements = array;
        }
        array[size++] = t;
        modCount = modCount + 1;
        return true;
    }

    @Override
    public final int size() {
        return size;
    }

    /**
     * The array is used as passed, and size must not exceed its length.
     */
    public ObjectArrayList(int size, Object[] elements) {
        this.elements = elements;
        this.size = size;
    }
}

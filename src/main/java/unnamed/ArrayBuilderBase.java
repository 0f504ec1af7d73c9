package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Growable array behind the read-only list builders. Once build() has handed contents to a list,
 * shared is set and the next addition copies the array first, so built lists never change.
 */
public abstract class ArrayBuilderBase {
    public Object[] contents;
    public int size;
    public boolean shared;

    public ArrayBuilderBase(int initialCapacity) {
        this.contents = new Object[initialCapacity];
        this.size = 0;
    }

    /** Appends one element; nulls are rejected. */
    public final void addElement(Object element) {
        Objects.requireNonNull(element);
        ensureRoom(size + 1);
        contents[size++] = element;
    }

    private void ensureRoom(int minCapacity) {
        Object[] array = contents;
        if (array.length < minCapacity) {
            // Grows by half again (plus one), at least to minCapacity.
            int capacity = array.length + (array.length >> 1) + 1;
            if (capacity < minCapacity) {
                capacity = minCapacity;
            }
            contents = Arrays.copyOf(array, capacity);
            shared = false;
        } else if (shared) {
            contents = array.clone();
            shared = false;
        }
    }

    public abstract ArrayBuilderBase append(Object element);

    public ArrayBuilderBase add(Object element) {
        return append(element);
    }

    /** Appends every element of elements in iteration order. */
    public ArrayBuilderBase addAll(Iterable elements) {
        for (Object element : elements) {
            add(element);
        }
        return this;
    }

    public ArrayBuilderBase addAll(Object... elements) {
        for (Object element : elements) {
            Objects.requireNonNull(element);
        }
        ensureRoom(size + elements.length);
        System.arraycopy(elements, 0, contents, size, elements.length);
        size += elements.length;
        return this;
    }
}

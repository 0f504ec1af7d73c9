package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Objects;
import java.util.RandomAccess;

/**
 * Base of the app's own read-only list classes (ImmutableArray, ImmutableEntryList): a random-access
 * list whose mutators throw, with the factory methods callers in this package use. Callers that
 * only need the public library list use com.google.common.collect.ImmutableList instead.
 */
public abstract class ImmutableList extends AbstractList implements RandomAccess {

    public static ImmutableArray of() {
        return ImmutableArray.EMPTY;
    }

    public static ImmutableArray of(Object element) {
        return l(1, new Object[] {Objects.requireNonNull(element)});
    }

    /** Lists already read-only and not views of a larger array are returned as they are. */
    public static ImmutableList copyOf(Collection collection) {
        if (collection instanceof ImmutableList && !((ImmutableList) collection).isPartial()) {
            return (ImmutableList) collection;
        }
        Object[] array = collection.toArray();
        for (Object element : array) {
            Objects.requireNonNull(element);
        }
        return l(array.length, array);
    }

    /** Copies the array, so later changes to it do not reach the list; nulls are rejected. */
    public static ImmutableArray copyOf(Object[] elements) {
        Object[] array = elements.clone();
        for (Object element : array) {
            Objects.requireNonNull(element);
        }
        return l(array.length, array);
    }

    /** Copies the elements and sorts them with comparator; equal elements keep their order. */
    public static ImmutableArray sortedCopyOf(Comparator comparator, Iterable elements) {
        ArrayBuilder2 builder = builder();
        for (Iterator it = elements.iterator(); it.hasNext(); ) {
            builder.add(it.next());
        }
        Object[] array = Arrays.copyOf(builder.contents, builder.size);
        Arrays.sort(array, comparator);
        return l(array.length, array);
    }

    public static ArrayBuilder2 builder() {
        return new ArrayBuilder2(4);
    }

    /** Wraps the first size slots of array without copying; size 0 gives the shared empty list. */
    public static ImmutableArray l(int size, Object[] array) {
        if (size == 0) {
            return ImmutableArray.EMPTY;
        }
        return new ImmutableArray(size, array);
    }

    /** Copies the elements into array from index start and returns the next free index. */
    public int copyTo(int start, Object[] array) {
        int size = size();
        for (int i = 0; i < size; i++) {
            array[start + i] = get(i);
        }
        return start + size;
    }

    /** The array holding the elements, or null when the list is not array-backed. */
    public Object[] backingArray() {
        return null;
    }

    public int backingStart() {
        throw new UnsupportedOperationException();
    }

    public int backingEnd() {
        throw new UnsupportedOperationException();
    }

    /** True when the list is a view over part of a larger structure, so copyOf must copy it. */
    public abstract boolean isPartial();

    @Override
    public Object[] toArray() {
        Object[] array = new Object[size()];
        copyTo(0, array);
        return array;
    }
}

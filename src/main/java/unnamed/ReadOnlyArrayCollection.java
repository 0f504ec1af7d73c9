/*
 * Presents an object array as a Collection that can be read but not changed. size, membership and
 * iteration read the array directly, and all six mutating methods throw
 * UnsupportedOperationException. The array is kept by reference, not copied, so changes made to it
 * elsewhere show through. toArray may return that same array, depending on sharesArray and the
 * array's runtime type.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ReadOnlyArrayCollection<E> implements Collection<E>, IndexedIteratorMarker {
    public ReadOnlyArrayCollection(Object[] array, boolean sharesArray) {
        // getClass() throws NullPointerException for a null array at construction.
        array.getClass();

        this.array = array;
        this.sharesArray = sharesArray;
    }

    public final Object[] array;
    public final boolean sharesArray;

    @Override
    public int size() {
        Object[] _array = this.array;

        return _array.length;
    }

    @Override
    public boolean isEmpty() {
        Object[] _array = this.array;
        return _array.length == 0;
    }

    @Override
    public boolean contains(Object element) {
        Object[] _array = this.array;
        _array.getClass();
        // Membership is decided by ByteArrays.indexOf; a negative index means the element is
        // absent.
        int index = ByteArrays.indexOf(_array, element);

        return index >= 0;
    }

    @Override
    public boolean containsAll(Collection<?> elements) {
        elements.getClass();

        // An empty argument collection returns true. Otherwise, the first element missing from the
        // array ends the check with false.
        if (!elements.isEmpty()) {
            for (Object o : elements) {
                Object[] _array = this.array;
                _array.getClass();
                int index = ByteArrays.indexOf(_array, o);

                if (index < 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public Iterator<E> iterator() {
        Object[] _array = this.array;
        _array.getClass();
        return new ArrayIterator(_array);
    }

    @Override
    public boolean add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean remove(Object elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean addAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object[] toArray() {
        Object[] _array = this.array;
        _array.getClass();

        // The array is returned as is only when it is shared and its runtime type is exactly
        // Object[]. For example, an array created as String[] fails this test and is copied into a
        // new Object[], so a caller storing a non-String into the result cannot hit
        // ArrayStoreException.
        if (sharesArray)
            if (_array.getClass().equals(Object[].class))
                return _array;

        _array = Arrays.copyOf(_array, _array.length, Object[].class);
        return _array;
    }

    @Override
    public <T> T[] toArray(T[] array) {
        array.getClass();
        // Typed conversion into the caller's array is delegated to ChangeListener3.toTypedArray.
        return (T[]) ChangeListener3.toTypedArray(this, array);
    }
}

/*
 * An immutable list backed by an array whose first length slots hold the elements; the array may
 * be longer than the list. Reads are bounds-checked against length. copyTo and the backing
 * accessors expose only the slice from index 0 up to length.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableArray extends ImmutableList {
    /**
     * Shared empty instance with length 0.
     */
    public static final ImmutableArray EMPTY = new ImmutableArray(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    public ImmutableArray(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override // unnamed.ImmutableList
    public final int copyTo(int offset, Object[] dest) {
        // Copies length elements into dest from index offset and returns the next free index. For
        // example, offset=3 and length=2 give 5.
        System.arraycopy(this.elements, 0, dest, offset, this.length);
        return offset + this.length;
    }

    @Override // unnamed.ImmutableList
    public final Object[] backingArray() {
        return this.elements;
    }

    @Override // unnamed.ImmutableList
    public final Object get(int i) {
        // An index at or past length throws even when the array has more slots. A null in a slot
        // makes get throw NullPointerException.
        com.google.common.base.Preconditions.checkElementIndex(i, this.length);
        Object element = this.elements[i];
        Objects.requireNonNull(element);
        return element;
    }

    @Override // unnamed.ImmutableList
    public final int backingEnd() {
        return this.length;
    }

    @Override // unnamed.ImmutableList
    public final int backingStart() {
        return 0;
    }

    @Override // unnamed.ImmutableList
    public final boolean isPartial() {
        return false;
    }

    @Override // unnamed.ImmutableList, java.util.Collection, java.util.List
    public final int size() {
        return this.length;
    }
}

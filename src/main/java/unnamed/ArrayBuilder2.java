/*
 * Appends through the base class's addElement and, on build, marks the builder shared before
 * passing its size and backing array to an immutable list.
 */
package unnamed;

public final class ArrayBuilder2 extends ArrayBuilderBase {
    public ArrayBuilder2(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final ArrayBuilderBase append(Object element) {
        addElement(element);
        return this;
    }

    public final ImmutableArray build() {
        shared = true;
        Object[] array = contents;
        return ImmutableList.l(size, array);
    }
}

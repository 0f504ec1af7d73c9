/*
 * Serializer hooks for ArrayList values used by the base class ui0. An empty ArrayList is created
 * as the working builder, decoded elements are inserted into it at their index, sizes and an
 * iterator are read from the collection, and the builder itself is returned as the finished value.
 * The descriptor wraps the element serializer's descriptor in an ArrayListDescriptor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class mj extends ui0 {
    public final ArrayListDescriptor listDescriptor;

    public mj(KSerializer elementSerializer) {
        super(elementSerializer);
        this.listDescriptor = new ArrayListDescriptor(Objects.requireNonNull(elementSerializer.getDescriptor()));
    }

    @Override
    public final Object h(Object obj) {
        // No conversion is needed, since the builder already is the final ArrayList.
        ArrayList arrayList = (ArrayList) obj;
        return arrayList;
    }

    @Override
    public final Object a() {
        return new ArrayList();
    }

    @Override
    public final int b(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        return arrayList.size();
    }

    @Override
    public final void i(Object obj, int i, Object obj2) {
        ArrayList arrayList = (ArrayList) obj;
        // add(i, x) throws IndexOutOfBoundsException when i exceeds the current size, so elements
        // must arrive in index order.
        arrayList.add(i, obj2);
    }

    @Override
    public final Iterator c(Object obj) {
        Collection collection = (Collection) obj;
        return collection.iterator();
    }

    @Override
    public final int d(Object obj) {
        Collection collection = (Collection) obj;
        return collection.size();
    }

    @Override
    public final Object g(Object obj) {
        throw null;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.listDescriptor;
    }
}

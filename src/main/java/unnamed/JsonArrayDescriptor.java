/*
 * Describes the JSON array type to kotlinx.serialization as a list kind with a single element
 * slot. The element descriptor comes from JsonElementCodec through a ListDescriptor delegate. The
 * serial name, kind, element count, nullability and annotations are fixed here, while name and
 * descriptor lookups go to the delegate.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class JsonArrayDescriptor implements SerialDescriptor {

    public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();

    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonArray";

    public final ListDescriptor delegate;

    public JsonArrayDescriptor() {
        JsonElementCodec jsonElementCodec = JsonElementCodec.INSTANCE;
        // If the codec's descriptor is null, requireNonNull throws NullPointerException, which
        // fails creation of INSTANCE.
        this.delegate = new ListDescriptor(Objects.requireNonNull(JsonElementCodec.descriptor));
    }

    @Override
    public final String a() {
        return SERIAL_NAME;
    }

    @Override
    public final int c(String str) {
        str.getClass();
        return delegate.c(str);
    }

    @Override
    public final Objects2 d() {
        return SerialKinds.LIST;
    }

    @Override
    public final int e() {
        return 1;
    }

    @Override
    public final String f(int i) {
        // Element names are decimal indices, so index 0 is named "0".
        return String.valueOf(i);
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final List getAnnotations() {
        return EmptyItemList.INSTANCE;
    }

    @Override
    public final List h(int i) {
        // The delegate is called only for the checks it performs. Its result is dropped, and an
        // empty list is returned.
        delegate.h(i);
        return EmptyItemList.INSTANCE;
    }

    @Override
    public final SerialDescriptor i(int i) {
        return delegate.i(i);
    }
}

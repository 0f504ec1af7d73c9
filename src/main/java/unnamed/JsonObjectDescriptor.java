/*
 * Describes a JSON object to kotlinx.serialization as a map from strings to JSON elements. Element
 * lookups go to a MapSerialDescriptor built from the string and JsonElement descriptors. The
 * single shared INSTANCE is created in the static initializer, and its serial name is the fixed
 * serialName string.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class JsonObjectDescriptor implements SerialDescriptor {
    public final MapSerialDescriptor mapDescriptor;


    public JsonObjectDescriptor() {
        final MapSerialDescriptor mapDescriptor = new MapSerialDescriptor(StringSerializer.descriptor, JsonElementSerializer.descriptor);
        this.mapDescriptor = mapDescriptor;
    }


    @Override
    public final String a() {
        return serialName;
    }


    @Override
    public final boolean g() {
        return false;
    }


    @Override
    public final Objects2 d() {
        return KindConstants.TERTIARY;
    }


    @Override
    public final int e() {
        // Reports two elements, and f names each by its decimal index, "0" and "1".
        return 2;
    }


    @Override
    public final String f(int index) {
        return String.valueOf(index);
    }


    @Override
    public final List h(int index) {
        // The map descriptor's result is discarded, and the empty list is always returned.
        mapDescriptor.h(index);
        return EmptyList.EMPTY;
    }


    @Override
    public final SerialDescriptor i(int index) {
        return mapDescriptor.i(index);
    }


    @Override
    public final List getAnnotations() {
        return EmptyList.EMPTY;
    }


    @Override
    public final int c(String name) {
        return mapDescriptor.c(name);
    }


    public static final JsonObjectDescriptor INSTANCE;

    public static final String serialName;


    static {
        INSTANCE = new JsonObjectDescriptor();
        serialName = "kotlinx.serialization.json.JsonObject";
    }
}

/*
 * Shared kotlinx serializer for Short with one static primitive descriptor named kotlin.Short.
 * deserialize boxes the value from decoder.z(), and serialize accepts any Number and narrows it
 * with shortValue.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Represents a serializer for the primitive <code>Short</code> type.
 */
public final class ShortSerializer implements KSerializer {
    public static final ShortSerializer INSTANCE = new ShortSerializer();

    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Short", PrimitiveKind.SHORT);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return Short.valueOf(decoder.z());
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Narrowing keeps the low 16 bits, so an Integer 70000 is written as 4464.
        encoder.encodeShort(((Number) value).shortValue());
    }
}

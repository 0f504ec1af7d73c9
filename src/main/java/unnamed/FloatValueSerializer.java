/*
 * kotlinx.serialization serializer for Float values. Decoding boxes the float the decoder reads,
 * and encoding writes the float value of the given object. A single shared INSTANCE reports a
 * primitive FLOAT descriptor named kotlin.Float.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class FloatValueSerializer implements KSerializer {
    public static final FloatValueSerializer INSTANCE = new FloatValueSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Float", PrimitiveTypeKind.FLOAT);

    @Override
    public final Object deserialize(Decoder decoder) {
        return Float.valueOf(decoder.decodeFloat());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Any Number is accepted, so a Double or Integer is narrowed to float; a value that is not
        // a Number throws ClassCastException.
        float floatValue = ((Number) obj).floatValue();
        encoder.encodeFloat(floatValue);
    }
}

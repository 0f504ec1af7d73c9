/*
 * A kotlinx.serialization serializer for plain strings, shared through INSTANCE. It describes
 * itself as the primitive kotlin.String and reads and writes values through the decoder's and
 * encoder's string calls.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

final class KotlinStringSerializer implements KSerializer {
    public static final KotlinStringSerializer INSTANCE = new KotlinStringSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.String", PrimitiveKinds.STRING);

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        String string = decoder.decodeString();
        return string;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        String str = (String)value;
        // getClass throws NullPointerException for a null value before anything is encoded.
        str.getClass();
        encoder.encodeString(str);
    }
}

/*
 * Serializes UByte values as a single byte through an inline descriptor named kotlin.UByte, so
 * formats write the raw byte while the descriptor marks it as an inline wrapper. Decoding and
 * encoding both go through decodeInline and encodeInline with that same descriptor.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.InlineClassDescriptor;

public final class UByteSerializer implements KSerializer {

    public static final UByteSerializer INSTANCE = new UByteSerializer();

    public static final InlineClassDescriptor descriptor =
            CollectionCommon.inlineDescriptor("kotlin.UByte", BuiltinSerializers.UBYTE);

    @Override
    public final Object deserialize(Decoder decoder) {

        // The decoded signed byte is stored unchanged; reading it as unsigned is left to UByte.
        byte data = decoder.decodeInline(descriptor).decodeByte();

        return new UByte(data);
    }

    @Override
    public final SerialDescriptor getDescriptor() {

        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {

        // Any object other than a UByte fails here with ClassCastException.
        byte data = ((UByte) obj).data;

        Encoder e = encoder.encodeInline(descriptor);

        e.encodeByte(data);
    }

}

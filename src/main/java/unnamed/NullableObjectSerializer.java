/*
 * Serializer for a nullable value built on StringSerializer. Writing passes a non-null value to
 * encoder.k with StringSerializer and calls encoder.b for null. Reading calls decoder.q with
 * StringSerializer only when decoder.s returns true, and returns null otherwise. Any two instances
 * count as equal, and all share StringSerializer's hash.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class NullableObjectSerializer implements KSerializer {
    /**
     * The descriptor wraps the string descriptor in a nullable one, so it describes the same
     * element as StringSerializer with null allowed.
     */
    public final NullableSerialDescriptor descriptor = new NullableSerialDescriptor(StringSerializer.DESCRIPTOR);

    @Override
    public Object deserialize(Decoder decoder) {
        if (decoder.s()) {
            return decoder.q(StringSerializer.INSTANCE);
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other != null && NullableObjectSerializer.class == other.getClass();
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public int hashCode() {
        return StringSerializer.INSTANCE.hashCode();
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        if (obj != null) {
            encoder.k(StringSerializer.INSTANCE, obj);
        } else {
            encoder.b();
        }
    }
}

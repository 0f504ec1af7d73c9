/*
 * Serializer for a JSON object that works only with JSON encoders and decoders. Each direction
 * first checks the encoder or decoder through LongHashing, then hands the entries to a new
 * JsonMapSerializer. When decoding, the resulting map is wrapped in a JsonObject.
 */
package unnamed;

import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonObject;

public final class JsonObjectSerializer implements KSerializer {
    public static final JsonObjectSerializer INSTANCE;
    public static final JsonObjectDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return (SerialDescriptor)descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        LongHashing.verifyJsonDecoder(decoder);
        StringSerializer keySerializer = StringSerializer.INSTANCE;
        JsonElementSerializer valueSerializer = JsonElementSerializer.INSTANCE;
        // A fresh JsonMapSerializer is created for each call, and the decoded map is passed to the
        // JsonObject constructor.
        return new JsonObject((Map)(new JsonMapSerializer()).deserialize(decoder));
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        JsonObject jsonObject = (JsonObject) value;
        // A null value throws NullPointerException before anything is written.
        jsonObject.getClass();
        LongHashing.verifyJsonEncoder(encoder);
        StringSerializer keySerializer = StringSerializer.INSTANCE;
        JsonElementSerializer valueSerializer = JsonElementSerializer.INSTANCE;
        (new JsonMapSerializer()).serialize(encoder, jsonObject);
    }

    static {
        // The descriptor is the shared JsonObjectDescriptor instance, so getDescriptor returns the
        // same object on every call.
        INSTANCE = new JsonObjectSerializer();
        descriptor = JsonObjectDescriptor.INSTANCE;
    }
}

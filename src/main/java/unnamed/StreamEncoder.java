/*
 * Encodes an object to a stream by looking up the encoder registered for its exact class. That
 * encoder then runs against a ProtoWriter built over the stream and both encoder maps.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public final class StreamEncoder {
    public final HashMap encoders;
    public final HashMap valueEncoders;

    public StreamEncoder(HashMap encoders, HashMap valueEncoders) {
        this.encoders = encoders;
        this.valueEncoders = valueEncoders;
    }

    public final void encode(Object value, OutputStream outputStream) throws IOException {
        Object utf8 = ProtoWriter.UTF8;
        HashMap valueEncoders = this.valueEncoders;
        HashMap encoders = this.encoders;
        ProtoWriter protoWriter = new ProtoWriter(outputStream, encoders, valueEncoders);
        // A null value writes nothing, although the writer has already been created.
        if (value == null) {
            return;
        }
        // The lookup uses the exact runtime class, so a subclass with no entry of its own throws
        // EncodingException.
        Encoder2 encoder = (ObjectEncoder) encoders.get(value.getClass());
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(value.getClass()));
        }
        encoder.encode(value, protoWriter);
    }
}

/*
 * Encoder whose behaviour is fixed by type. Type 1 writes a Map.Entry as two fields, its key and
 * its value, into the given writer, and every other type throws EncodingException naming the
 * value's class.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class ObjectEncoder implements Encoder2 {
    public final int type;

    public ObjectEncoder(int type) {
        this.type = type;
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        switch (this.type) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            case 1:
                // For type 1 the caller must pass a Map.Entry and a ValueWriter, or these casts
                // throw.
                Map.Entry entry = (Map.Entry) value;
                ValueWriter writer = (ValueWriter) context;
                writer.add(MapEntryFields.KEY, entry.getKey());
                writer.add(MapEntryFields.VALUE, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}

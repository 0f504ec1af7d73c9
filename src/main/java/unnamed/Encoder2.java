package unnamed;

import java.io.IOException;

/**
 * Encodes one object: writes the fields of value into context (a TypedValueWriter).
 */
public interface Encoder2 {
    void encode(Object value, Object context) throws IOException;
}

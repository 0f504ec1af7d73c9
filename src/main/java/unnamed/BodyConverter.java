package unnamed;

import java.io.IOException;

/**
 * Converts an HTTP body to a value, or a value to a body.
 */
public interface BodyConverter {
    Object convert(Object value) throws IOException;
}

package unnamed;

/**
 * Unchecked failure while encoding an object: no encoder for its type, or a field lacks its
 * encoding config.
 */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}

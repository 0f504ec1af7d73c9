package unnamed;

/**
 * Checked error for input that does not have the expected format.
 */
public final class FormatException extends Exception {
    public FormatException(String message) {
        super(message);
    }
}

/*
 * A MediaParseException subtype whose one-argument form passes no cause, false and code 1.
 */
package unnamed;

public final class LoadException extends MediaParseException {
    public LoadException(String message) {
        super(message, null, false, 1);
    }

    public LoadException(String message, Throwable cause, boolean flag, int code) {
        super(message, cause, flag, code);
    }
}

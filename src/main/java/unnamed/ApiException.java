/*
 * Wraps a causing exception with an int code, both handed unchanged to CodedException.
 */
package unnamed;

public final class ApiException extends CodedException {
    public ApiException(int i, Exception cause) {
        super(i, cause);
    }
}

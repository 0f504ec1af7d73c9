/*
 * Unchecked exception carrying an integer code; the no-argument constructor leaves it 0.
 */
package unnamed;

public final class ErrorCodeException extends RuntimeException {
    public final int code;

    public ErrorCodeException() {
        this.code = 0;
    }

    public ErrorCodeException(int code) {
        this.code = code;
    }
}

package unnamed;

/**
 * Library internal (media3 export): a failure with a numeric error code (7002 = muxing timeout).
 */
public final class RendererException extends Exception {
    public final int code;
    public final int detail;

    public RendererException(String message, Throwable cause, int code, int detail) {
        super(message, cause);
        this.code = code;
        this.detail = detail;
    }
}

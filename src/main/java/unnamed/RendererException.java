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

    /** A codec failure under the given error code; codecInfo describes the codec and its format. */
    public static RendererException create(Throwable cause, int code, Object codecInfo) {
        return new RendererException("Codec exception: " + codecInfo, cause, code, 0);
    }

    /** Wraps an unexpected failure under the given error code (1000 = unspecified). */
    public static RendererException wrap(int code, Throwable cause) {
        return new RendererException("Unexpected error", cause, code, 0);
    }
}

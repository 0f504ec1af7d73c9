package unnamed;

/**
 * Shared throw helpers under the shrunk name.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    /**
     * The last branch of the AutoCloseable backport in HashUtils.closeResource: a type it cannot
     * close.
     */
    public static void unsupported() {
        throw new IllegalArgumentException();
    }
}

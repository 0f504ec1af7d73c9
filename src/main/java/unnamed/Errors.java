package unnamed;

/**
 * Failure helper: fail throws IllegalStateException with the message, like Kotlin's error().
 */
public final class Errors {
    private Errors() {
    }

    public static Void fail(Object message) {
        throw new IllegalStateException(String.valueOf(message));
    }
}

package unnamed;

/**
 * Throws for a required value found null. Each method always throws a NullPointerException with
 * the given message, so callers follow it with an unreachable return or throw.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** A required property missing when a value object is built. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    /** A provider method that returned null where a value is required. */
    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }
}

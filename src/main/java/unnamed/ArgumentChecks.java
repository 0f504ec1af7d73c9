package unnamed;

/**
 * Argument checks that throw IllegalArgumentException with the given message.
 */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    /** Returns value when it is neither null nor empty, else throws with message. */
    public static String requireNotEmpty(String value, Object message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }
}

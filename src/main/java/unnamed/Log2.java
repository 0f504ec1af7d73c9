package unnamed;

/**
 * Library internal: the null check of a generated value builder; fail throws with the message.
 */
public final class Log2 {
    private Log2() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}

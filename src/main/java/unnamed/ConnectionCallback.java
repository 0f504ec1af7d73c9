package unnamed;

/**
 * Callback handed one value when a connection step completes.
 */
public interface ConnectionCallback {
    void consume(Object value);
}

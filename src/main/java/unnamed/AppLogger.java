package unnamed;

/**
 * Logging sink of the bundled socket client: a named logger whose calls can be dropped when
 * isEnabled is false (see NopLogger).
 */
public interface AppLogger {
    String getName();

    boolean isEnabled();

    void debug(String message);

    void info(String message);

    void error(String message, Exception cause);

    void socketError(String message, WebSocketException cause);

    void logFor(Object instance, String message);

    void logValue(String tag, Integer priority, Object message);
}

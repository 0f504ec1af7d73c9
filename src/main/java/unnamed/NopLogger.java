/*
 * AppLogger that discards everything: every logging method has an empty body, isEnabled always
 * reports false, and getName returns "NOP". The class holds no state, so the single shared
 * INSTANCE can serve every caller, and it is Serializable.
 */
package unnamed;

import java.io.Serializable;

public final class NopLogger implements AppLogger, Serializable {
    
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public void socketError(final String message, final WebSocketException cause) {
    }

    @Override
    public void logFor(final Object instance, final String message) {
    }

    @Override
    public void info(final String message) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void error(final String message, final Exception cause) {
    }

    @Override
    public void debug(final String message) {
    }

    @Override
    public void logValue(final String tag, final Integer priority,
                              final Object message) {
    }

    @Override
    public String getName() {
        return "NOP";
    }
    
    @Override
    public String toString() {
        // Builds the fully qualified class name followed by "(NOP)".
        final String name = NopLogger.class.getName();
        return name + "(NOP)";
    }
}

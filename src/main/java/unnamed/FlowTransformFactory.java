package unnamed;

/**
 * Static helpers: turning a completion state into a continuation result and invariant
 * lower-casing.
 */
public final class FlowTransformFactory {
    private FlowTransformFactory() {
    }

    /**
     * A completed-exceptionally state becomes a failure result carrying its cause; any other state
     * is the success value itself.
     */
    public static Object wrapValue(Object state) {
        if (state instanceof ExceptionResult) {
            return kotlin.ResultKt.createFailure(((ExceptionResult) state).cause);
        }
        return state;
    }

    public static Object recoverResult(Object state) {
        return wrapValue(state);
    }

    public static Object unwrap(Object state) {
        return wrapValue(state);
    }

    /** Lower-cases with the US locale (locale-independent); null stays null. */
    public static String toLowerInvariant(String text) {
        return text == null ? null : text.toLowerCase(java.util.Locale.US);
    }
}

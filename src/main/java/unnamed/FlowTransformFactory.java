package unnamed;

/**
 * Static helpers: turning a completion state into a continuation result, invariant lower-casing,
 * permission checks and reading a finished future.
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

    /** Whether the app holds the permission: 0 granted, -1 denied. */
    public static int checkPermission(android.content.Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }

    /** The value of a future that must already be done; its failure is thrown as is. */
    public static Object getDone(java.util.concurrent.Future future) throws java.util.concurrent.ExecutionException {
        return com.google.common.util.concurrent.Futures.getDone(future);
    }
}

package unnamed;

/**
 * Library internal (datatransport logging): the runtime's log tag, plus a timed await and a null
 * check.
 */
public final class Coroutines {
    private Coroutines() {
    }

    /** The log tag the runtime uses for a component, e.g. "TRuntime.SQLiteEventStore". */
    public static String tag(String name) {
        return "TRuntime." + name;
    }

    /**
     * Runs block under a time limit (a suspend call, continued through continuation): its result,
     * or null when the time ran out or there is no block.
     */
    public static Object awaitWithTimeout(long timeoutMs, kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation continuation) {
        if (block == null) return null;
        return kotlinx.coroutines.TimeoutKt.withTimeoutOrNull(timeoutMs, block, continuation);
    }

    /** Throws NullPointerException with the message when obj is null. */
    public static Object checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}

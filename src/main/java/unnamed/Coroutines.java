package unnamed;

import com.google.android.datatransport.runtime.logging.Logging;

/**
 * Library internal (datatransport logging): the runtime's log tag and warning helpers.
 */
public final class Coroutines {
    private Coroutines() {
    }

    /** The log tag the runtime uses for a component, e.g. "TRuntime.SQLiteEventStore". */
    public static String tag(String name) {
        return "TRuntime." + name;
    }

    public static void warn(String name, String format, Object arg) {
        Logging.w(name, format, arg);
    }
}

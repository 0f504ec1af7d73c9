package unnamed;

import java.util.LinkedHashMap;

/**
 * Library internal (media3 export): the debug trace's events by name. Tracing is disabled in the
 * app, so it stays empty and summaries read "Tracing disabled".
 */
public final class DebugTraceLog {
    public static final LinkedHashMap events = new LinkedHashMap();

    private DebugTraceLog() {
    }
}

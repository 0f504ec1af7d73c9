package unnamed;

/** Records the outcome of each request: true when it failed with an IOException. */
public final class RequestMetrics {
    private static volatile boolean lastFailed;

    private RequestMetrics() {
    }

    public static void record(boolean failed) {
        lastFailed = failed;
    }
}

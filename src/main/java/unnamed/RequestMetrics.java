package unnamed;

/** Records the outcome of each request: true when it failed with an IOException; ServerStatus tells its listeners of a change. */
public final class RequestMetrics {
    private static volatile boolean lastFailed;

    private RequestMetrics() {
    }

    public static void record(boolean failed) {
        lastFailed = failed;
        com.example.studntapp.ServerStatus.INSTANCE.report(failed);
    }
}

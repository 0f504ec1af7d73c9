package unnamed;

/**
 * Reply to pc_threads: status, message and the user's group threads (read only for their count).
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class PcThreadsResponse {
    private String status;
    private String message;
    private java.util.List<Object> threads;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final java.util.List<Object> getThreads() {
        return threads;
    }
}

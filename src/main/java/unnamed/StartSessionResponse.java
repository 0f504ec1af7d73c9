package unnamed;

/**
 * Reply to st_start_session: the new session and its questions in data.
 */
public final class StartSessionResponse {
    private String status;
    private String message;
    private StStartData data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final StStartData getData() {
        return data;
    }
}

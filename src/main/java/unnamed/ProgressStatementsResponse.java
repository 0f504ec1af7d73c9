package unnamed;

/**
 * Reply to get_progress_statements: the statements and the latest one in data.
 */
public final class ProgressStatementsResponse {
    private String status;
    private String message;
    private ProgressStatementsData data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final ProgressStatementsData getData() {
        return data;
    }
}

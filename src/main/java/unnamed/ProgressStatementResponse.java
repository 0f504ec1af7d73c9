package unnamed;

/**
 * Reply to get_progress_statement: the statement in data (ProgressStatementActivity). Gson fills it
 * from the reply; status is "success" when the action worked, else message says why.
 */
public final class ProgressStatementResponse {
    private String status;
    private String message;
    private PsStatement data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final PsStatement getData() {
        return data;
    }
}

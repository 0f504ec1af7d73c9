package unnamed;

import java.util.List;

/**
 * Reply to get_statement: the student's account statement rows in data.
 */
public final class StatementResponse {
    private String status;
    private String message;
    private List<Object> data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<Object> getData() {
        return data;
    }
}

package unnamed;

/**
 * Reply to st_parent_overview: the child's self-test figures in data.
 */
public final class ParentOverviewResponse {
    private String status;
    private String message;
    private StreakStats data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final StreakStats getData() {
        return data;
    }
}

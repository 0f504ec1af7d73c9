package unnamed;

/**
 * Reply to team_schedule: status, message and the range's items (ScheduleFragment).
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class TeamScheduleResponse {
    private String status;
    private String message;
    private java.util.List<TeamScheduleItem> items;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    /** The sessions and exams of the requested range; null when absent. */
    public final java.util.List<TeamScheduleItem> getItems() {
        return items;
    }
}

package unnamed;

/**
 * Reply to team_teachers: status, message and the teachers (TeamTeachersActivity).
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class TeamTeachersResponse {
    private String status;
    private String message;
    private java.util.List<TeamTeacherRow> teachers;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    /** The team's teachers; null when absent. */
    public final java.util.List<TeamTeacherRow> getTeachers() {
        return teachers;
    }
}

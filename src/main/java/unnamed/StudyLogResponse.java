package unnamed;

/**
 * Reply to get_study_log. No caller in the tree reads more than status and message.
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class StudyLogResponse {
    private String status;
    private String message;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }
}

package unnamed;

/**
 * Reply to live_bans_mine: status, message, and subject_ids, the subjects whose live lectures
 * the user is suspended from (OnlineLecturesActivity).
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class LiveBansResponse {
    private String status;
    private String message;
    @com.google.gson.annotations.SerializedName("subject_ids")
    private java.util.List<Integer> subjectIds;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final java.util.List<Integer> getSubjectIds() {
        return subjectIds;
    }
}

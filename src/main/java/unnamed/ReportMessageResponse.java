package unnamed;

/**
 * Reply to report_chat_message: status, message, and the names the report reaches (recipients).
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class ReportMessageResponse {
    private String status;
    private String message;
    private java.util.List<String> recipients;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final java.util.List<String> getRecipients() {
        return recipients;
    }
}

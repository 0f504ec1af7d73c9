package unnamed;

/**
 * Reply to list_scheduled_messages: the chat's pending scheduled messages (data). Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class ScheduledMessagesResponse {
    private String status;
    private String message;
    private java.util.List<ScheduledMessage> data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final java.util.List<ScheduledMessage> getData() {
        return data;
    }
}

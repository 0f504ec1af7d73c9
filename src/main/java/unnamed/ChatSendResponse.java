package unnamed;

/**
 * Reply to pc_send: status is "success" once the message is stored, else message says why.
 */
public final class ChatSendResponse {
    private String status;
    private String message;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }
}

package unnamed;

/**
 * Reply to creating a homework list from the chat: status, message, and the new list's id.
 */
public final class ListCreateResponse {
    private String status;
    private String message;
    private int id;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final int getId() {
        return id;
    }
}

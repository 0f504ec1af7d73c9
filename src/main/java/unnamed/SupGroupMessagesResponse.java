package unnamed;

import java.util.List;

/**
 * Reply to sup_group_messages: a page of a group's messages, oldest first.
 */
public final class SupGroupMessagesResponse {
    private String status;
    private String error;
    private List<SupGroupMsg> messages;

    public final String getStatus() {
        return status;
    }

    public final String getError() {
        return error;
    }

    public final List<SupGroupMsg> getMessages() {
        return messages;
    }
}

package unnamed;

/**
 * Reply to get_chat_list: contacts and groups in data (AppWidgetHelper reads data).
 */
public final class ChatListResponse {
    private String status;
    private String message;
    private ChatListData data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final ChatListData getData() {
        return data;
    }
}

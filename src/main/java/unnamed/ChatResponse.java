package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to pc_messages: the thread's messages after the asked id, oldest first, and read_upto, the
 * last message id the other side has read. On failure status is not "success" and error says why.
 */
public final class ChatResponse {
    private String status;
    private String error;
    private List<ChatMessage> messages;
    @SerializedName("read_upto")
    private int readUpto;

    public final String getStatus() {
        return status;
    }

    public final String getError() {
        return error;
    }

    public final List<ChatMessage> getMessages() {
        return messages;
    }

    public final int getReadUpto() {
        return readUpto;
    }
}

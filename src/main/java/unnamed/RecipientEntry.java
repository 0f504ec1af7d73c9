package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One student's answer to an office homework (office_hw_detail's answers), filled by Gson: the
 * student's chat (chat_id, name), the answer's message (msg_id), when it was sent, its version
 * (1 for the first send) and whether it came after the deadline. Tapping the row opens the chat
 * at that message.
 */
public final class RecipientEntry {
    @SerializedName("chat_id")
    private int chatId;
    private String name;
    @SerializedName("msg_id")
    private int messageId;
    @SerializedName("sent_at")
    private String sentAt;
    private int version;
    private boolean late;

    public final int getChatId() {
        return chatId;
    }

    public final String getName() {
        return name;
    }

    /** The chat's title, the student's name. */
    public final String getChatName() {
        return name;
    }

    public final int getMessageId() {
        return messageId;
    }

    public final String getSentAt() {
        return sentAt;
    }

    public final int getVersion() {
        return version;
    }

    public final boolean isLate() {
        return late;
    }
}

package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One pending scheduled chat message (list_scheduled_messages row): its id, text, the time it will
 * be sent ("yyyy-MM-dd HH:mm:ss") and whether it goes out without a notification sound. Gson fills it.
 */
public final class ScheduledMessage {
    private int id;
    private String body;
    @SerializedName("send_at")
    private String sendAt;
    private int silent;

    public final int id() {
        return id;
    }

    public final String text() {
        return body;
    }

    public final String sendAt() {
        return sendAt;
    }

    public final boolean isSilent() {
        return silent != 0;
    }
}

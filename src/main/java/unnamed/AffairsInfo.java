package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A support account's student-affairs settings, filled by Gson: whether it receives the affairs
 * chats (recv_affairs) and whether support calls ring on its devices (ring_calls); 1 means on.
 */
public final class AffairsInfo {
    @SerializedName(alternate = "chat_mode", value = "recv_affairs")
    private int chatMode;
    @SerializedName(alternate = "call_mode", value = "ring_calls")
    private int callMode;

    /** Both modes off; the argument is the chat mode. */
    public AffairsInfo(int chatMode) {
        this.chatMode = chatMode;
    }

    public final int getChatMode() {
        return this.chatMode;
    }

    public final int getCallMode() {
        return this.callMode;
    }
}

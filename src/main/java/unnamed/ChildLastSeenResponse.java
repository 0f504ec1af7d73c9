package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to get_child_last_seen, read by StatusLoadCallback: whether the child is online and when it
 * was last seen (seconds_ago may be absent).
 */
public final class ChildLastSeenResponse {
    private String status;
    private String message;
    @SerializedName("last_seen")
    private String lastSeen;
    @SerializedName("seconds_ago")
    private Long secondsAgo;
    @SerializedName("is_online")
    private boolean isOnline;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final String getLastSeen() {
        return lastSeen;
    }

    public final Long getSecondsAgo() {
        return secondsAgo;
    }

    public final boolean getIsOnline() {
        return isOnline;
    }
}

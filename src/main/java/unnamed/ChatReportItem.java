package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One reported chat message in get_chat_reports, filled by Gson: the report's id (report_id of
 * chat_report_action), who sent the message and where, its text, why it was reported (with the
 * reporter's note, when given), and whether its sender is muted in that group now.
 */
public final class ChatReportItem {
    private int id;
    @SerializedName("sender_name")
    private String senderName;
    @SerializedName("group_name")
    private String groupName;
    private String text;
    private String reason;
    private String note;
    private boolean muted;

    public final int getId() {
        return id;
    }

    public final String getSenderName() {
        return senderName;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final String getText() {
        return text;
    }

    public final String getReason() {
        return reason;
    }

    public final String getNote() {
        return note;
    }

    public final boolean isMuted() {
        return muted;
    }
}

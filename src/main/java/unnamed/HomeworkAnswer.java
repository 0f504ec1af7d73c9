package unnamed;

/** The homework a chat message answers (ChatMessageData.hwAnswer), shown as a chip above the bubble. */
public final class HomeworkAnswer {
    private final String title;
    private final String subtitle;
    /** The answer's version; from 2 upward the chip shows it. */
    private final int version;
    private final boolean late;
    /** The group chat the answer was posted in and the answer message there; the chip opens it. */
    @com.google.gson.annotations.SerializedName("group_id")
    private int groupId;
    @com.google.gson.annotations.SerializedName("group_name")
    private String groupName;
    @com.google.gson.annotations.SerializedName("message_id")
    private int messageId;

    public HomeworkAnswer(String title, String subtitle, int version, boolean late) {
        this.title = title;
        this.subtitle = subtitle;
        this.version = version;
        this.late = late;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final int getVersion() {
        return this.version;
    }

    public final boolean isLate() {
        return this.late;
    }

    public final int groupId() {
        return this.groupId;
    }

    public final String groupName() {
        return this.groupName;
    }

    public final int messageId() {
        return this.messageId;
    }
}

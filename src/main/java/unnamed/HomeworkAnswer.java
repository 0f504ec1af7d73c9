package unnamed;

/** The homework a chat message answers (ChatMessageData.hwAnswer), shown as a chip above the bubble. */
public final class HomeworkAnswer {
    private final String title;
    private final String subtitle;
    /** The answer's version; from 2 upward the chip shows it. */
    private final int version;
    private final boolean late;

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
}

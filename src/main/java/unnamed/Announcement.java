package unnamed;

/** The announcement a chat message carries (ChatMessageData.ann): what its callers read. */
public final class Announcement {
    private final int id;
    /** The announcement's image or video path, resolved with ApiClient.resolveMediaUrls. */
    private final String media;

    public Announcement(int id, String media) {
        this.id = id;
        this.media = media;
    }

    public final int getId() {
        return this.id;
    }

    public final String getMedia() {
        return this.media;
    }
}

package unnamed;

/**
 * Reply to ann_like, ann_view and ann_share: the announcement's like state after the change.
 * AnnouncementDetailCallback reads status, liked and likes (it casts the body under the name LikeResponse).
 */
public final class AnnouncementStatsResponse {
    private String status;
    private String message;
    private boolean liked;
    private int likes;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean getLiked() {
        return liked;
    }

    public final int getLikes() {
        return likes;
    }
}

package unnamed;

/**
 * One support call (SupCallsResponse data): both sides and the length in seconds.
 */
public final class CallEntry {
    private int id;
    private String title;
    private String subtitle;
    private int duration;
    /** "ringing", "ongoing", or how it ended: "missed", "cancelled", "rejected", "busy", "ended". */
    private String status;
    /** 1 when the call was recorded. */
    private int direction;
    /** yyyy-MM-dd HH:mm:ss. */
    private String time;

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final int getDuration() {
        return duration;
    }

    public final String getStatus() {
        return status;
    }

    public final int getDirection() {
        return direction;
    }

    public final String getTime() {
        return time;
    }
}

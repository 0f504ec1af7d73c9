package unnamed;

/**
 * One support call (SupCallsResponse data): both sides and the length in seconds.
 */
public final class CallEntry {
    private int id;
    private String title;
    private String subtitle;
    private int duration;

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
}

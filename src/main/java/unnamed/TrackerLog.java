package unnamed;

/** Log tag of the constraint trackers. */
public final class TrackerLog {
    public static final String TAG = ResourceTagFormatter.tag("ConstraintTracker");

    private TrackerLog() {
    }
}

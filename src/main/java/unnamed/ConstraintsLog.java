package unnamed;

/** Log tag of the work constraints tracking. */
public final class ConstraintsLog {
    public static final String TAG = ResourceTagFormatter.tag("WorkConstraintsTracker");

    private ConstraintsLog() {
    }
}

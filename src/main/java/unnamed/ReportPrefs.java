package unnamed;

import java.util.ArrayDeque;

/**
 * Keeps the trail of the last screens the user resumed (ActivityLifecycleHandler logs each one),
 * so a problem report can say where the user was. Held in memory for this process only.
 */
public final class ReportPrefs {
    public static final ReportPrefs INSTANCE = new ReportPrefs();
    private static final int MAX = 15;
    private static final ArrayDeque<String> trail = new ArrayDeque<>();

    private ReportPrefs() {
    }

    /** Adds a screen; a screen resumed twice in a row is kept once. */
    public static synchronized void logScreen(String screen) {
        if (screen == null || screen.equals(trail.peekLast())) return;
        trail.addLast(screen);
        while (trail.size() > MAX) trail.removeFirst();
    }

    /** Oldest first, e.g. "HomeActivity → MessagesActivity". */
    public static synchronized String getTrail() {
        return String.join(" → ", trail);
    }
}

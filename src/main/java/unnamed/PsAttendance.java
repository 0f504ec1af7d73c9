package unnamed;

/**
 * The attendance part of a progress statement (its "attendance" object): sessions attended, missed
 * and arrived late in the period; 0 when missing.
 */
public final class PsAttendance {
    private int present;
    private int absent;
    private int late;

    public final int getPresent() {
        return present;
    }

    public final int getAbsent() {
        return absent;
    }

    public final int getLate() {
        return late;
    }
}

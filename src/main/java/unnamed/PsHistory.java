package unnamed;

/**
 * One earlier week of a progress statement (an entry of its "history" list): the week number and
 * that week's average, null when no average was sent.
 */
public final class PsHistory {
    private int week;
    private Double avg;

    public final int getWeek() {
        return week;
    }

    public final Double getAvg() {
        return avg;
    }
}

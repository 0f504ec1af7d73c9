package unnamed;

/** One cell of the month grid: its date string, day of month, and whether it is in the shown month. */
public final class CalendarDay {
    private final String date;
    private final int dayOfMonth;
    private final boolean inCurrentMonth;

    public CalendarDay(String date, int dayOfMonth, boolean inCurrentMonth) {
        this.date = date;
        this.dayOfMonth = dayOfMonth;
        this.inCurrentMonth = inCurrentMonth;
    }

    public String date() {
        return date;
    }

    public int dayOfMonth() {
        return dayOfMonth;
    }

    public boolean inCurrentMonth() {
        return inCurrentMonth;
    }
}

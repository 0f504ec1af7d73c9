package unnamed;

/** Receives the date string ("yyyy-MM-dd" as the calendar formats it) of a day the user picked. */
public interface DayClickCallback {
    void invoke(String date);
}

/*
 * Turns a stored millisecond timestamp into a short label in an Arabic locale with Latin digits.
 * getLastSeenText reads the prev value from the LastSeen preferences and, when it is positive,
 * puts a fixed label before the output of formatTimestamp. formatTimestamp picks a same-day word,
 * a previous-day word or a day-and-month date, followed by a 12-hour time.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class LastSeenFormatter {
    private static final String K_LAST = "last";
    private static final String K_PREV = "prev";
    private static final String PREFS_NAME = "LastSeen";
    private static final long SESSION_GAP_MS = 60000;
    public static final LastSeenFormatter INSTANCE = new LastSeenFormatter();

    private LastSeenFormatter() {
    }

    public static String formatTimestamp(long millis) {
        // Calendar field 6 is the day of the year, field 1 the year
        Calendar calendar = Calendar.getInstance();
        // The current day and year must be read before setTimeInMillis, because the same Calendar
        // is then moved to the stamp.
        int todayDay = calendar.get(6);
        int todayYear = calendar.get(1);
        kotlin.Pair<Integer, Integer> today = new kotlin.Pair<>(Integer.valueOf(todayDay), Integer.valueOf(todayYear));
        calendar.setTimeInMillis(millis);
        int day = calendar.get(6);
        int year = calendar.get(1);
        kotlin.Pair<Integer, Integer> stamped = new kotlin.Pair<>(Integer.valueOf(day), Integer.valueOf(year));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.forLanguageTag("ar-SY-u-nu-latn"));
        String timeText = simpleDateFormat.format(Long.valueOf(millis));
        if (stamped.equals(today)) {
            return TextUtil.concatStrings("\u0627\u0644\u064A\u0648\u0645", " ", timeText);
        }
        // Needs the same year and a day number exactly one lower, so a stamp from the last day of
        // the prior year falls through to the date format.
        if (year == todayYear && day == todayDay - 1) {
            return TextUtil.concatStrings("\u0623\u0645\u0633", " ", timeText);
        }
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("d MMMM", Locale.forLanguageTag("ar-SY-u-nu-latn"));
        String dateText = simpleDateFormat2.format(Long.valueOf(millis));
        return TextUtil.concatStrings(dateText, " ", timeText);
    }

    public static String getLastSeenText(Context context) {
        long previous = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(K_PREV, 0L);
        // A missing key reads as 0, so both no stored time and a non-positive one give null.
        if (previous <= 0) {
            return null;
        }
        return "\u0622\u062E\u0631 \u0638\u0647\u0648\u0631: ".concat(formatTimestamp(previous));
    }
}

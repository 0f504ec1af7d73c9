package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Arabic label for a "yyyy-MM-dd" day relative to today: اليوم / أمس / غداً, otherwise
 * "قبل N أيام" or "بعد N أيام" (Arabic counting forms). Unparseable input gives "".
 */
public final class RelativeDayFormatter {
    private RelativeDayFormatter() {
    }

    public static String relativeLabel(String day) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(day);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
        if (date == null) {
            return "";
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        // Whole days between local midnights; rounding absorbs DST hour shifts.
        long diffMs = startOfDay(target) - startOfDay(Calendar.getInstance());
        int diff = (int) Math.round(diffMs / 86_400_000.0);
        switch (diff) {
            case 0:
                return "اليوم";
            case -1:
                return "أمس";
            case 1:
                return "غداً";
            default:
                return (diff < 0 ? "قبل " : "بعد ") + countDays(Math.abs(diff));
        }
    }

    private static String countDays(int n) {
        if (n == 2) {
            return "يومين";
        }
        if (n <= 10) {
            return n + " أيام";
        }
        return n + " يوماً";
    }

    private static long startOfDay(Calendar cal) {
        Calendar c = (Calendar) cal.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}

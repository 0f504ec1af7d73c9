package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Arabic day-distance label of a yyyy-MM-dd day relative to today: "اليوم" / "بعد يومان" / "قبل ٣ أيام". */
public final class DateLabels {
    private DateLabels() {
    }

    private static long midnight(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Whole days between the two local midnights (tomorrow 1, yesterday -1); an unparsable day gives 0. */
    public static int daysFromToday(String dateStr) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateStr);
            Calendar d = Calendar.getInstance();
            d.setTime(parsed != null ? parsed : new Date());
            return (int) Math.round((midnight(d) - midnight(Calendar.getInstance())) / 86_400_000d);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String toArabicDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (char c : Integer.toString(n).toCharArray()) {
            sb.append(c >= '0' && c <= '9' ? "٠١٢٣٤٥٦٧٨٩".charAt(c - '0') : c);
        }
        return sb.toString();
    }

    private static String arabicDaysWord(int abs) {
        if (abs == 1) return "يوم واحد";
        if (abs == 2) return "يومان";
        // 3 to 10 take one plural form, 11 and above another.
        if (abs >= 3 && abs <= 10) return toArabicDigits(abs) + " أيام";
        return toArabicDigits(abs) + " يوماً";
    }

    public static String label(String dateStr) {
        int d = daysFromToday(dateStr);
        if (d == 0) return "اليوم";
        String w = arabicDaysWord(Math.abs(d));
        return d > 0 ? "بعد " + w : "قبل " + w;
    }
}

package unnamed;

/**
 * Display form of the attendance punch times the server sends as "HH:mm" or "HH:mm:ss": a
 * 12-hour clock with ص (morning) or م (afternoon). Text that does not parse is shown as is.
 */
public final class NameFormatter {
    private NameFormatter() {
    }

    /** A missing time shows as the "--:--" placeholder. */
    public static String format(String time) {
        if (time == null || time.trim().isEmpty()) {
            return "--:--";
        }
        return formatTime(time);
    }

    /** "13:05:00" becomes "1:05 م", "00:30" becomes "12:30 ص". */
    public static String formatTime(String time) {
        String[] parts = time.trim().split(":");
        int hour;
        try {
            hour = Integer.parseInt(parts[0].trim());
        } catch (NumberFormatException e) {
            return time;
        }
        String minute = parts.length > 1 ? parts[1].trim() : "00";
        int h12 = hour % 12;
        return (h12 == 0 ? 12 : h12) + ":" + minute + (hour < 12 ? " ص" : " م");
    }
}

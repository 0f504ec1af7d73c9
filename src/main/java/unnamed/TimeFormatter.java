package unnamed;

import java.text.DateFormat;
import java.util.Date;

/** Formats the current moment with a given format (DispatchSupplier kind 2: today's date). */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String formatNow(DateFormat format) {
        return format.format(new Date());
    }
}

package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import kotlin.jvm.functions.Function0;

/**
 * A due-date chip of the homework checklist sheet: gives the date, in format, that the chip stands
 * for. Kind 0 is tomorrow, 1 three days from today, 2 a week from today.
 */
public final class DueDateSupplier implements Function0<String> {
    private static final int[] DAYS = {1, 3, 7};

    final SimpleDateFormat format;
    final int kind;

    public DueDateSupplier(SimpleDateFormat format, int kind) {
        this.format = format;
        this.kind = kind;
    }

    @Override
    public String invoke() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, DAYS[kind]);
        return format.format(day.getTime());
    }
}

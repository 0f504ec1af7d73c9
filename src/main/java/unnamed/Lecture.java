package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * One lecture of LiveAttentionWeekResponse: date (yyyy-MM-dd), title and attention percent. Absent keys keep null or 0.
 */
public final class Lecture {
    private final String date;
    private final String title;
    private final int percent;

    // Defaults; Gson overwrites the fields when parsing.
    public Lecture() {
        date = null;
        title = null;
        percent = 0;
    }

    public final String getDate() {
        return date;
    }

    public final String getTitle() {
        return title;
    }

    public final int getPercent() {
        return percent;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Lecture)) {
            return false;
        }
        Lecture that = (Lecture) other;
        return Intrinsics.areEqual(date, that.date)
                && Intrinsics.areEqual(title, that.title)
                && percent == that.percent;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31; a null counts as 0.
        int result = 0;
        result = (date == null ? 0 : date.hashCode()) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        result = result + Integer.hashCode(percent);
        return result;
    }

    @Override
    public final String toString() {
        return "Lecture(date=" + date + ", title=" + title + ", percent=" + percent + ")";
    }
}

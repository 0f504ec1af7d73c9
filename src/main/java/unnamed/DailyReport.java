package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * The report held by DailyReportResponse: its date, the check-in and check-out, the gender and its
 * quiz list (raw, as the callers cast the elements). Gson fills it.
 */
public final class DailyReport {
    private final String date;
    private final List<Quiz> quizzes;
    @SerializedName("check_in")
    private final String checkIn;
    @SerializedName("check_out")
    private final String checkOut;
    private final String gender;

    // Defaults; Gson overwrites the fields when parsing.
    public DailyReport() {
        date = null;
        quizzes = null;
        checkIn = null;
        checkOut = null;
        gender = null;
    }

    public final String getCheckIn() {
        return checkIn;
    }

    public final String getCheckOut() {
        return checkOut;
    }

    public final String getGender() {
        return gender;
    }

    public final String getDate() {
        return date;
    }

    public final List getQuizzes() {
        return quizzes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DailyReport)) {
            return false;
        }
        DailyReport that = (DailyReport) other;
        return Intrinsics.areEqual(date, that.date)
                && Intrinsics.areEqual(quizzes, that.quizzes);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31; a null counts as 0.
        int result = 0;
        result = (date == null ? 0 : date.hashCode()) * 31;
        result = (result + (quizzes == null ? 0 : quizzes.hashCode()));
        return result;
    }

    @Override
    public final String toString() {
        return "DailyReport(date=" + date + ", quizzes=" + quizzes + ")";
    }
}

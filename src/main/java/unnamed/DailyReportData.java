/*
 * Gson-mapped record of one day's report: a date, check-in and check-out strings, a list of quiz
 * items and a gender, with value equality over all five fields. The fields are private and mutable
 * but have no setters or constructor assignments, so their values come only through reflective
 * binding such as Gson's. The check_in and check_out JSON keys map to the camel-case fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DailyReportData {
    private String date;

    @SerializedName("check_in")
    private String checkIn;

    @SerializedName("check_out")
    private String checkOut;
    private List<QuizItem> quizzes;

    @SerializedName("gender")
    private String gender;

    public final String getCheckIn() {
        return this.checkIn;
    }

    public final String getCheckOut() {
        return this.checkOut;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getGender() {
        return this.gender;
    }

    public final List<QuizItem> getQuizzes() {
        return this.quizzes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DailyReportData)) {
            return false;
        }
        DailyReportData dailyReportData = (DailyReportData) obj;
        if (!Objects2.areEqual(this.date, dailyReportData.date)) {
            return false;
        }
        if (!Objects2.areEqual(this.checkIn, dailyReportData.checkIn)) {
            return false;
        }
        if (!Objects2.areEqual(this.checkOut, dailyReportData.checkOut)) {
            return false;
        }
        // Quizzes compare as lists, so the same items in a different order make two reports
        // unequal.
        if (!Objects2.areEqual(this.quizzes, dailyReportData.quizzes)) {
            return false;
        }
        if (!Objects2.areEqual(this.gender, dailyReportData.gender)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String date = this.date;
        int genderHash = 0;
        // Uses the same 31-multiplier fold in the field order of equals, with null counting as 0.
        // A report with only date "a" set hashes to 97 * 31^4 = 89581537.
        int result = (date == null ? 0 : date.hashCode()) * 31;
        String checkIn = this.checkIn;
        result = (result + (checkIn == null ? 0 : checkIn.hashCode())) * 31;
        String checkOut = this.checkOut;
        result = (result + (checkOut == null ? 0 : checkOut.hashCode())) * 31;
        List<QuizItem> quizzes = this.quizzes;
        result = (result + (quizzes == null ? 0 : quizzes.hashCode())) * 31;
        String gender = this.gender;
        if (gender != null) {
            genderHash = gender.hashCode();
        }
        return result + genderHash;
    }

    @Override
    public final String toString() {
        String date = this.date;
        String checkIn = this.checkIn;
        String checkOut = this.checkOut;
        List<QuizItem> quizzes = this.quizzes;
        String gender = this.gender;
        StringBuilder builder = MiscUtils.builderOf("DailyReportData(date=", date, ", checkIn=", checkIn, ", checkOut=");
        builder.append(checkOut);
        builder.append(", quizzes=");
        builder.append(quizzes);
        builder.append(", gender=");
        // Unlike the builder-first helper above, appendLast takes the value, then the closing
        // text, then the builder.
        return StringHelpers.appendLast(gender, ")", builder);
    }
}

/*
 * Holds teacher statistics mapped by Gson, with value-style equals, hashCode and toString over all
 * five fields. The constructors only set defaults, nulls and zeros. Real values appear when Gson
 * fills the fields by reflection after using the no-argument constructor.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TeacherStats {
    /**
     * JSON key kids_avg, which stays null when absent from the response.
     */
    @SerializedName("kids_avg")
    private final Double kidsAvg = null;
    @SerializedName("kids_attendance")
    private final Integer kidsAttendance = null;
    @SerializedName("quizzes_month")
    private final int quizzesMonth;
    private final Double rating;
    /**
     * Stays 0 when the key is absent, since it is a primitive int.
     */
    @SerializedName("rating_count")
    private final int ratingCount;

    public TeacherStats(int i) {
        this.quizzesMonth = 0;
        this.rating = null;
        this.ratingCount = 0;
    }

    public TeacherStats() {
        this(0);
    }

    public final Integer getKidsAttendance() {
        return this.kidsAttendance;
    }

    public final Double getKidsAvg() {
        return this.kidsAvg;
    }

    public final int getQuizzesMonth() {
        return this.quizzesMonth;
    }

    public final Double getRating() {
        return this.rating;
    }

    public final int getRatingCount() {
        return this.ratingCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeacherStats)) {
            return false;
        }
        TeacherStats teacherStats = (TeacherStats) obj;
        // Intrinsics.areEqual treats two nulls as equal. Boxed Doubles compare with equals, which
        // makes NaN equal to NaN and 0.0 differ from -0.0.
        if (!Intrinsics.areEqual((Object) this.kidsAvg, teacherStats.kidsAvg) || !Intrinsics.areEqual(this.kidsAttendance, teacherStats.kidsAttendance) || this.quizzesMonth != teacherStats.quizzesMonth || !Intrinsics.areEqual((Object) this.rating, teacherStats.rating) || this.ratingCount != teacherStats.ratingCount) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i = 0;
        // A null field contributes 0, and each step multiplies the running total by 31.
        // HashUtils.combineHashInt folds in quizzesMonth.
        int hashCode = (this.kidsAvg == null ? 0 : this.kidsAvg.hashCode()) * 31;
        int combineHashInt = HashUtils.combineHashInt(this.quizzesMonth, (hashCode + (this.kidsAttendance == null ? 0 : this.kidsAttendance.hashCode())) * 31, 31);
        if (this.rating != null) {
            i = this.rating.hashCode();
        }
        return Integer.hashCode(this.ratingCount) + ((combineHashInt + i) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TeacherStats(kidsAvg=");
        sb.append(this.kidsAvg);
        sb.append(", kidsAttendance=");
        sb.append(this.kidsAttendance);
        sb.append(", quizzesMonth=");
        sb.append(this.quizzesMonth);
        sb.append(", rating=");
        sb.append(this.rating);
        sb.append(", ratingCount=");
        return HashUtils.appendIntAndString(sb, this.ratingCount, ")");
    }
}

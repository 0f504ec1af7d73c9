package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson response model. Gson uses the no-arg constructor, so markMax 10 and bonusMax 3 stay as
 * defaults when the JSON lacks mark_max or bonus_max. The other fields stay null.
 */
public final class LiveLectureDetailResponse {
    private final String day = null;
    private final String message = null;
    private final PolicyRules policy = null;
    /**
     * Read from the JSON key rec_state, not recState.
     */
    @SerializedName("rec_state")
    private final String recState = null;
    private final String status = null;
    private final List<LiveLectureStudent> students;
    @SerializedName("bonus_max")
    private final int bonusMax;
    @SerializedName("mark_max")
    private final int markMax;

    public LiveLectureDetailResponse() {
        this.markMax = 10;
        this.bonusMax = 3;
        this.students = null;
    }

    public final int getBonusMax() {
        return this.bonusMax;
    }

    public final int getMarkMax() {
        return this.markMax;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * Returns the stored list itself, which is null when the JSON has no students.
     */
    public final List getStudents() {
        return this.students;
    }

    /**
     * Compares all eight fields. Keep this in step with hashCode and toString whenever a field is
     * added.
     */
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LiveLectureDetailResponse)) {
            return false;
        }
        LiveLectureDetailResponse other = (LiveLectureDetailResponse) o;
        if (!Intrinsics.areEqual(this.status, other.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.day, other.day)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recState, other.recState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.policy, other.policy)) {
            return false;
        }
        if (this.markMax != other.markMax) {
            return false;
        }
        if (this.bonusMax != other.bonusMax) {
            return false;
        }
        if (!Intrinsics.areEqual(this.students, other.students)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String status = this.status;
        int studentsHash = 0;
        // A null field contributes 0. The running total is multiplied by 31 before each next field
        // is added.
        int hash = (status == null ? 0 : status.hashCode()) * 31;
        String message = this.message;
        int hash2 = (hash + (message == null ? 0 : message.hashCode())) * 31;
        String day = this.day;
        int hash3 = (hash2 + (day == null ? 0 : day.hashCode())) * 31;
        String recState = this.recState;
        int hash4 = (hash3 + (recState == null ? 0 : recState.hashCode())) * 31;
        PolicyRules policyRules = this.policy;
        int hash5 = (hash4 + (policyRules == null ? 0 : policyRules.hashCode())) * 31;
        int hash6 = HashUtils.combineHashInt(this.markMax, hash5, 31);
        int hash7 = HashUtils.combineHashInt(this.bonusMax, hash6, 31);
        List<LiveLectureStudent> list = this.students;
        if (list != null) {
            studentsHash = list.hashCode();
        }
        // students is added last, without a further multiply.
        return hash7 + studentsHash;
    }

    public final String toString() {
        String status = this.status;
        String message = this.message;
        String day = this.day;
        String recState = this.recState;
        PolicyRules policyRules = this.policy;
        int markMax = this.markMax;
        int bonusMax = this.bonusMax;
        List<LiveLectureStudent> list = this.students;
        // The output lists the fields in the same order as equals.
        StringBuilder sb = HashUtils.newBuilder5Strings("LiveLectureDetailResponse(status=", status, ", message=", message, ", day=");
        HashUtils.appendFourStrings(sb, day, ", recState=", recState, ", policy=");
        sb.append(policyRules);
        sb.append(", markMax=");
        sb.append(markMax);
        sb.append(", bonusMax=");
        sb.append(bonusMax);
        sb.append(", students=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }
}

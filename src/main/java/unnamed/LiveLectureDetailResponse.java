/*
 * Holds a parsed live-lecture detail reply with value-style equals, hashCode and toString. Gson
 * fills the fields by reflection, using the SerializedName keys where given. Because a no-argument
 * constructor exists, fields missing from the JSON keep the values set there. Only five fields
 * have getters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LiveLectureDetailResponse {
    private final String day = null;
    private final String message = null;
    private final PolicyRules policy = null;
    @SerializedName("rec_state")
    private final String recState = null;
    private final String status = null;
    private final List<LiveLectureStudent> students;
    @SerializedName("bonus_max")
    private final int bonusMax;
    @SerializedName("mark_max")
    private final int markMax;

    /**
     * The mark maximum of 10 and bonus maximum of 3 remain whenever the reply omits mark_max or
     * bonus_max.
     */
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
     * Returns null when the reply had no students entry.
     */
    public final List getStudents() {
        return this.students;
    }

    /**
     * All eight fields take part. Reference fields are compared null-safely, so two nulls match.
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
        int studentsHash = 0;
        // Each nullable field counts as 0 when null, and the running total is multiplied by 31
        // before the next field is added. The students hash is added last, with no further
        // multiplication.
        int hash = (this.status == null ? 0 : this.status.hashCode()) * 31;
        int hash2 = (hash + (this.message == null ? 0 : this.message.hashCode())) * 31;
        int hash3 = (hash2 + (this.day == null ? 0 : this.day.hashCode())) * 31;
        int hash4 = (hash3 + (this.recState == null ? 0 : this.recState.hashCode())) * 31;
        int hash5 = (hash4 + (this.policy == null ? 0 : this.policy.hashCode())) * 31;
        int hash6 = HashUtils.combineHashInt(this.markMax, hash5, 31);
        int hash7 = HashUtils.combineHashInt(this.bonusMax, hash6, 31);
        if (this.students != null) {
            studentsHash = this.students.hashCode();
        }
        return hash7 + studentsHash;
    }

    public final String toString() {
        // Builds the text label by label in the order status, message, day, recState, policy,
        // markMax, bonusMax, students.
        StringBuilder sb = HashUtils.newBuilder5Strings("LiveLectureDetailResponse(status=", this.status, ", message=", this.message, ", day=");
        HashUtils.appendFourStrings(sb, this.day, ", recState=", this.recState, ", policy=");
        sb.append(this.policy);
        sb.append(", markMax=");
        sb.append(this.markMax);
        sb.append(", bonusMax=");
        sb.append(this.bonusMax);
        sb.append(", students=");
        sb.append(this.students);
        sb.append(")");
        return sb.toString();
    }
}

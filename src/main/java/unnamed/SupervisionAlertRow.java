/*
 * Holds one supervision alert row as immutable data for Gson. Three snake_case JSON keys map to
 * fields through SerializedName, and the other keys match field names directly. Most fields are
 * exposed through getters. The class compares and hashes by value over all eleven fields, so equal
 * rows can serve as map keys or be deduplicated.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SupervisionAlertRow {
    private final String adult;

    @SerializedName("adult_id")
    private final int adultId;

    @SerializedName("adult_type")
    private final String adultType;
    private final int calls;
    private final String day;
    private final int id;
    private final int msgs;
    private final String rules;
    private final String status;
    private final String student;

    @SerializedName("student_id")
    private final int studentId;

    /**
     * Gson uses a no-arg constructor when one exists and then sets fields reflectively. These null
     * and zero defaults remain only for keys that are absent from the JSON.
     */
    public SupervisionAlertRow() {
        this.id = 0;
        this.day = null;
        this.adult = null;
        this.adultType = null;
        this.adultId = 0;
        this.student = null;
        this.studentId = 0;
        this.rules = null;
        this.msgs = 0;
        this.calls = 0;
        this.status = null;
    }

    public final String getAdult() {
        return this.adult;
    }

    public final int getCalls() {
        return this.calls;
    }

    public final String getDay() {
        return this.day;
    }

    public final int getId() {
        return this.id;
    }

    public final int getMsgs() {
        return this.msgs;
    }

    public final String getRules() {
        return this.rules;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getStudent() {
        return this.student;
    }

    public final int getStudentId() {
        return this.studentId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SupervisionAlertRow)) {
            return false;
        }
        SupervisionAlertRow supervisionAlertRow = (SupervisionAlertRow) other;
        // Fields are compared in declaration-independent order: id, day, adult, adultType,
        // adultId, student, studentId, rules, msgs, calls, status. String fields use a
        // null-tolerant comparison, so two null values count as equal.
        return this.id == supervisionAlertRow.id && Intrinsics.areEqual(this.day, supervisionAlertRow.day) && Intrinsics.areEqual(this.adult, supervisionAlertRow.adult) && Intrinsics.areEqual(this.adultType, supervisionAlertRow.adultType) && this.adultId == supervisionAlertRow.adultId && Intrinsics.areEqual(this.student, supervisionAlertRow.student) && this.studentId == supervisionAlertRow.studentId && Intrinsics.areEqual(this.rules, supervisionAlertRow.rules) && this.msgs == supervisionAlertRow.msgs && this.calls == supervisionAlertRow.calls && Intrinsics.areEqual(this.status, supervisionAlertRow.status);
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order as equals, and the running value is multiplied by 31
        // after each field. For example, id 2 gives 62, and a null day then gives (62 + 0) * 31 =
        // 1922. The later int fields pass through HashUtils.combineHashInt together with the
        // running value and 31.
        int hashInt = Integer.hashCode(this.id) * 31;
        int i = 0;
        int hashCode = (hashInt + (this.day == null ? 0 : this.day.hashCode())) * 31;
        int hashCode2 = (hashCode + (this.adult == null ? 0 : this.adult.hashCode())) * 31;
        int hashCode3 = (hashCode2 + (this.adultType == null ? 0 : this.adultType.hashCode())) * 31;
        int combineHashInt = HashUtils.combineHashInt(this.adultId, hashCode3, 31);
        int hashCode4 = (combineHashInt + (this.student == null ? 0 : this.student.hashCode())) * 31;
        int combineHashInt2 = HashUtils.combineHashInt(this.studentId, hashCode4, 31);
        int hashCode5 = (combineHashInt2 + (this.rules == null ? 0 : this.rules.hashCode())) * 31;
        int combineHashInt3 = HashUtils.combineHashInt(this.msgs, hashCode5, 31);
        int combineHashInt4 = HashUtils.combineHashInt(this.calls, combineHashInt3, 31);
        // Status is folded last, so its hash, or 0 when null, is added without a further multiply
        // by 31.
        if (this.status != null) {
            i = this.status.hashCode();
        }
        return combineHashInt4 + i;
    }

    @Override
    public final String toString() {
        // The output is labelled SupAlertRow rather than the class name, and null strings print as
        // null.
        return "SupAlertRow(id=" + this.id + ", day=" + ((Object) this.day) + ", adult=" + ((Object) this.adult) + ", adultType=" + ((Object) this.adultType) + ", adultId=" + this.adultId + ", student=" + ((Object) this.student) + ", studentId=" + this.studentId + ", rules=" + ((Object) this.rules) + ", msgs=" + this.msgs + ", calls=" + this.calls + ", status=" + ((Object) this.status) + ")";
    }
}

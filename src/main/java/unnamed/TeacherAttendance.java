/*
 * Attendance summary with four int counts, two optional Integer figures and a list of recent rows,
 * with equality, hashing and a string form over all seven fields. Gson's SerializedName maps the
 * JSON key late_avg to lateAvg; the other fields carry no annotation. Both constructors leave
 * every field at zero or null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TeacherAttendance {
    private final int present;
    private final int late;
    private final int absent;
    private final int total;
    @SerializedName("late_avg")
    private final Integer lateAvg;
    private final Integer commit;
    private final List<TeacherAttRow> recent;

    public TeacherAttendance() {
        this(0);
    }

    // The argument is ignored; every field starts at its default.
    public TeacherAttendance(int i) {
        this.present = 0;
        this.late = 0;
        this.absent = 0;
        this.total = 0;
        this.lateAvg = null;
        this.commit = null;
        this.recent = null;
    }

    public final int getPresent() {
        return this.present;
    }

    public final int getLate() {
        return this.late;
    }

    public final int getAbsent() {
        return this.absent;
    }

    public final int getTotal() {
        return this.total;
    }

    public final Integer getLateAvg() {
        return this.lateAvg;
    }

    public final Integer getCommit() {
        return this.commit;
    }

    public final List getRecent() {
        return this.recent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeacherAttendance)) {
            return false;
        }
        TeacherAttendance teacherAtt = (TeacherAttendance) obj;
        if (this.present != teacherAtt.present) {
            return false;
        }
        if (this.late != teacherAtt.late) {
            return false;
        }
        if (this.absent != teacherAtt.absent) {
            return false;
        }
        if (this.total != teacherAtt.total) {
            return false;
        }
        // Boxed fields use areEqual, which compares by equals and lets two nulls match, so equal
        // values in distinct Integer objects still count as equal.
        if (!Intrinsics.areEqual(this.lateAvg, teacherAtt.lateAvg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.commit, teacherAtt.commit)) {
            return false;
        }
        if (Intrinsics.areEqual(this.recent, teacherAtt.recent)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds present, late, absent and total in that order through combineHashInt, seeded with
        // present's hash times 31.
        int combined = HashUtils.combineHashInt(total, HashUtils.combineHashInt(absent, HashUtils.combineHashInt(late, Integer.hashCode(present) * 31, 31), 31), 31);
        int i = 0;
        // Each nullable field adds 0 when null and the running sum is multiplied by 31 before the
        // next one, e.g. a running value 10 with lateAvg 2 gives (10 + 2) * 31 = 372.
        int hashCode = (combined + (this.lateAvg == null ? 0 : this.lateAvg.hashCode())) * 31;
        int hashCode2 = (hashCode + (this.commit == null ? 0 : this.commit.hashCode())) * 31;
        if (this.recent != null) {
            i = this.recent.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public final String toString() {
        // Output begins with the label TeacherAtt and lists the fields in declaration order,
        // ending with recent and a closing parenthesis.
        StringBuilder sb = HashUtils.newBuilder5("TeacherAtt(present=", this.present, ", late=", this.late, ", absent=");
        HashUtils.appendFourValues(sb, this.absent, ", total=", this.total, ", lateAvg=");
        sb.append(this.lateAvg);
        sb.append(", commit=");
        sb.append(this.commit);
        sb.append(", recent=");
        return HashUtils.appendWithSuffix(sb, this.recent, ")");
    }

}

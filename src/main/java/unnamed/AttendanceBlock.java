package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Attendance entry read from JSON through Gson. Fields with underscores in their JSON keys are
 * mapped through their SerializedName values.
 */
public final class AttendanceBlock {
    private final int no;
    private final String start;
    private final String end;
    private final String subjects;
    @SerializedName("inside_minutes")
    private final Integer insideMinutes;
    private final boolean open;
    @SerializedName("no_exit")
    private final boolean noExit;
    private final boolean scheduled;
    private final List<AttPeriod> periods;
    @SerializedName("check_status")
    private final String checkStatus;
    @SerializedName("late_minutes")
    private final Integer lateMinutes;
    private final boolean rejected;
    @SerializedName("rejected_session")
    private final String rejectedSession;

    /**
     * Gson fills fields after this no-arg constructor runs, so these are the values for keys the
     * JSON omits. scheduled defaults to true. The boxed minutes stay null, which keeps "absent"
     * apart from zero, and periods stays null rather than empty.
     */
    public AttendanceBlock() {
        no = 0;
        start = null;
        end = null;
        subjects = null;
        insideMinutes = null;
        open = false;
        noExit = false;
        scheduled = true;
        periods = null;
        checkStatus = null;
        lateMinutes = null;
        rejected = false;
        rejectedSession = null;
    }

    public final String getCheckStatus() {
        return checkStatus;
    }

    public final String getEnd() {
        return end;
    }

    public final Integer getLateMinutes() {
        return lateMinutes;
    }

    public final int getNo() {
        return no;
    }

    public final boolean isOpen() {
        return open;
    }

    /**
     * Compares all thirteen fields. hashCode uses the same set, so a field added to one has to be
     * added to the other.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AttendanceBlock)) {
            return false;
        } else {
            AttendanceBlock block = (AttendanceBlock) other;
            if (this.no != block.no) {
                return false;
            } else if (!Intrinsics.areEqual(this.start, block.start)) {
                return false;
            } else if (!Intrinsics.areEqual(this.end, block.end)) {
                return false;
            } else if (!Intrinsics.areEqual(this.subjects, block.subjects)) {
                return false;
            } else if (!Intrinsics.areEqual(this.insideMinutes, block.insideMinutes)) {
                return false;
            } else if (this.open != block.open) {
                return false;
            } else if (this.noExit != block.noExit) {
                return false;
            } else if (this.scheduled != block.scheduled) {
                return false;
            } else if (!Intrinsics.areEqual(this.periods, block.periods)) {
                return false;
            } else if (!Intrinsics.areEqual(this.checkStatus, block.checkStatus)) {
                return false;
            } else if (!Intrinsics.areEqual(this.lateMinutes, block.lateMinutes)) {
                return false;
            } else if (this.rejected != block.rejected) {
                return false;
            } else {
                return Intrinsics.areEqual(this.rejectedSession, block.rejectedSession);
            }
        }
    }

    /**
     * Null when the JSON had no periods list.
     */
    public final List<AttPeriod> getPeriods() {
        return periods;
    }

    public final boolean isRejected() {
        return rejected;
    }

    public final String getRejectedSession() {
        return rejectedSession;
    }

    @Override
    public final int hashCode() {
        // Folds fields in declaration order, multiplying by 31 between steps, with null counting
        // as 0. Reordering the steps changes the hash values but not which objects are equal.
        int result = Integer.hashCode(this.no) * 31;
        String start = this.start;
        result = (result + (start == null ? 0 : start.hashCode())) * 31;
        String end = this.end;
        result = (result + (end == null ? 0 : end.hashCode())) * 31;
        String subjects = this.subjects;
        result = (result + (subjects == null ? 0 : subjects.hashCode())) * 31;
        Integer insideMinutes = this.insideMinutes;
        result = ViewHelper.combineHash(ViewHelper.combineHash(ViewHelper.combineHash(
                (result + (insideMinutes == null ? 0 : insideMinutes.hashCode())) * 31, 31, this.open), 31,
                this.noExit), 31, this.scheduled);
        List<AttPeriod> periods = this.periods;
        result = (result + (periods == null ? 0 : periods.hashCode())) * 31;
        String checkStatus = this.checkStatus;
        result = (result + (checkStatus == null ? 0 : checkStatus.hashCode())) * 31;
        Integer lateMinutes = this.lateMinutes;
        result = ViewHelper.combineHash((result + (lateMinutes == null ? 0 : lateMinutes.hashCode())) * 31, 31,
                this.rejected);
        String rejectedSession = this.rejectedSession;
        return result + (rejectedSession != null ? rejectedSession.hashCode() : 0);
    }

    public final boolean isScheduled() {
        return scheduled;
    }

    public final String getStart() {
        return start;
    }

    public final String getSubjects() {
        return subjects;
    }

    @Override
    public final String toString() {
        // The output starts with "AttBlock(", not the class name.
        int no = this.no;
        String start = this.start;
        String end = this.end;
        String subjects = this.subjects;
        Integer insideMinutes = this.insideMinutes;
        boolean open = this.open;
        boolean noExit = this.noExit;
        boolean scheduled = this.scheduled;
        List<AttPeriod> periods = this.periods;
        String checkStatus = this.checkStatus;
        Integer lateMinutes = this.lateMinutes;
        boolean rejected = this.rejected;
        String rejectedSession = this.rejectedSession;
        StringBuilder builder = HashUtils.buildStringWithInt("AttBlock(no=", no, ", start=", start, ", end=");
        HashUtils.appendFourStrings(builder, end, ", subjects=", subjects, ", insideMinutes=");
        return HashUtils.appendPair(rejectedSession, ")", builder.append(insideMinutes).append(", open=").append(open).append(", noExit=").append(noExit).append(", scheduled=").append(scheduled).append(", periods=").append(periods).append(", checkStatus=").append(checkStatus).append(", lateMinutes=").append(lateMinutes).append(", rejected=").append(rejected).append(", rejectedSession="));
    }
}

/*
 * Holds one attendance block as read from JSON by Gson. The @SerializedName keys map snake_case
 * JSON names onto the fields, and the no-argument constructor sets the defaults that stay in place
 * for any key the JSON omits. Gson sets the remaining fields by reflection after construction, so
 * nothing else in the class assigns them. Only some fields have getters, but equals, hashCode and
 * toString each cover all thirteen fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AttendanceBlock {
    private final int no;
    private final String start;
    private final String end;
    private final String subjects;
    /**
     * Boxed Integer rather than int, so a missing or null JSON value reads as null instead of 0;
     * lateMinutes behaves the same way.
     */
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
     * Every field starts empty, zero, false or null except scheduled, which starts true. A block
     * whose JSON has no "scheduled" key therefore reads as scheduled.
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
     * Compares the fields one by one in declaration order and stops at the first mismatch.
     * Intrinsics.areEqual treats two nulls as equal, so two blocks that both lack insideMinutes
     * still match. periods is compared with List.equals, which checks the elements in order.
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

    public final List<AttPeriod> getPeriods() {
        return periods;
    }

    public final boolean isRejected() {
        return rejected;
    }

    public final String getRejectedSession() {
        return rejectedSession;
    }

    /**
     * Runs a multiply-by-31 chain over the same fields equals uses, so equal blocks hash alike. A
     * null reference field adds 0. The nested combineHash calls take the running value, the factor
     * 31 and the open, noExit and scheduled flags in that order; rejected is folded in the same
     * way. The last field, rejectedSession, is added without a further multiply. For example, no =
     * 1 starts the chain at 31.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.no) * 31;
        result = (result + (this.start == null ? 0 : this.start.hashCode())) * 31;
        result = (result + (this.end == null ? 0 : this.end.hashCode())) * 31;
        result = (result + (this.subjects == null ? 0 : this.subjects.hashCode())) * 31;
        result = ViewHelper.combineHash(ViewHelper.combineHash(ViewHelper.combineHash(
                (result + (this.insideMinutes == null ? 0 : this.insideMinutes.hashCode())) * 31, 31, this.open), 31,
                this.noExit), 31, this.scheduled);
        result = (result + (this.periods == null ? 0 : this.periods.hashCode())) * 31;
        result = (result + (this.checkStatus == null ? 0 : this.checkStatus.hashCode())) * 31;
        result = ViewHelper.combineHash((result + (this.lateMinutes == null ? 0 : this.lateMinutes.hashCode())) * 31, 31,
                this.rejected);
        return result + (this.rejectedSession != null ? this.rejectedSession.hashCode() : 0);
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

    /**
     * The text opens with "AttBlock(" rather than the class name. The helper calls build the first
     * fields, the builder chain appends the rest in declaration order, and appendPair finishes
     * with rejectedSession and ")".
     */
    @Override
    public final String toString() {
        StringBuilder builder = HashUtils.buildStringWithInt("AttBlock(no=", this.no, ", start=", this.start, ", end=");
        HashUtils.appendFourStrings(builder, this.end, ", subjects=", this.subjects, ", insideMinutes=");
        return HashUtils.appendPair(this.rejectedSession, ")", builder.append(this.insideMinutes).append(", open=").append(this.open).append(", noExit=").append(this.noExit).append(", scheduled=").append(this.scheduled).append(", periods=").append(this.periods).append(", checkStatus=").append(this.checkStatus).append(", lateMinutes=").append(this.lateMinutes).append(", rejected=").append(this.rejected).append(", rejectedSession="));
    }
}

/*
 * Immutable value row describing one live lecture: its timing, whether it is live, its recording
 * state, attendance counts, an optional attention value and a pending deduction. Values arrive
 * through JSON field mapping, where three keys use snake_case names via @SerializedName. equals
 * and hashCode cover all twelve fields in the same order, so rows that are equal always hash
 * equally and can be used as set members or map keys.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LiveLectureRow {
    private final int id;
    @SerializedName("started_at")
    private final String startedAt;
    private final String day;
    private final int minutes;
    private final boolean live;
    @SerializedName("rec_state")
    private final String recState;
    private final int enrolled;
    private final int present;
    private final int partial;
    private final int absent;
    /**
     * Boxed so that a missing or null attention value stays null instead of collapsing to 0.
     */
    private final Integer attention;
    @SerializedName("pending_deduct")
    private final int pendingDeduct;

    /**
     * Every field is final and set only here, so any other value can only be written by
     * reflection, as a JSON reader such as Gson does. Keys absent from the JSON therefore keep 0,
     * false or null.
     */
    public LiveLectureRow() {
        this.id = 0;
        this.startedAt = null;
        this.day = null;
        this.minutes = 0;
        this.live = false;
        this.recState = null;
        this.enrolled = 0;
        this.present = 0;
        this.partial = 0;
        this.absent = 0;
        this.attention = null;
        this.pendingDeduct = 0;
    }

    public final int getId() {
        return this.id;
    }

    public final String getDay() {
        return this.day;
    }

    public final int getMinutes() {
        return this.minutes;
    }

    public final boolean getLive() {
        return this.live;
    }

    public final String getRecState() {
        return this.recState;
    }

    public final int getEnrolled() {
        return this.enrolled;
    }

    public final int getPresent() {
        return this.present;
    }

    public final int getPartial() {
        return this.partial;
    }

    public final Integer getAttention() {
        return this.attention;
    }

    public final int getPendingDeduct() {
        return this.pendingDeduct;
    }

    @Override
    public final String toString() {
        // Lists all twelve fields, including startedAt and absent, which have no getter.
        return "LiveLectureRow(id=" + this.id + ", startedAt=" + this.startedAt + ", day=" + this.day + ", minutes=" + this.minutes + ", live=" + this.live + ", recState=" + this.recState + ", enrolled=" + this.enrolled + ", present=" + this.present + ", partial=" + this.partial + ", absent=" + this.absent + ", attention=" + this.attention + ", pendingDeduct=" + this.pendingDeduct + ")";
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier chain over the same fields and order that equals compares. Null
        // fields add 0, and int overflow simply wraps. Boolean.hashCode contributes 1231 for true
        // and 1237 for false.
        int result = Integer.hashCode(this.id);
        result = result * 31 + (this.startedAt == null ? 0 : this.startedAt.hashCode());
        result = result * 31 + (this.day == null ? 0 : this.day.hashCode());
        result = result * 31 + Integer.hashCode(this.minutes);
        result = result * 31 + Boolean.hashCode(this.live);
        result = result * 31 + (this.recState == null ? 0 : this.recState.hashCode());
        result = result * 31 + Integer.hashCode(this.enrolled);
        result = result * 31 + Integer.hashCode(this.present);
        result = result * 31 + Integer.hashCode(this.partial);
        result = result * 31 + Integer.hashCode(this.absent);
        result = result * 31 + (this.attention == null ? 0 : this.attention.hashCode());
        result = result * 31 + Integer.hashCode(this.pendingDeduct);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LiveLectureRow)) {
            return false;
        } else {
            LiveLectureRow row = (LiveLectureRow) other;
            // Primitives are compared with != and nullable fields with Intrinsics.areEqual, so two
            // nulls count as equal.
            if (this.id != row.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.startedAt, row.startedAt)) {
                return false;
            } else if (!Intrinsics.areEqual(this.day, row.day)) {
                return false;
            } else if (this.minutes != row.minutes) {
                return false;
            } else if (this.live != row.live) {
                return false;
            } else if (!Intrinsics.areEqual(this.recState, row.recState)) {
                return false;
            } else if (this.enrolled != row.enrolled) {
                return false;
            } else if (this.present != row.present) {
                return false;
            } else if (this.partial != row.partial) {
                return false;
            } else if (this.absent != row.absent) {
                return false;
            } else if (!Intrinsics.areEqual(this.attention, row.attention)) {
                return false;
            } else {
                // Reaching this point means the first eleven fields matched, so the result depends
                // on pendingDeduct alone.
                return this.pendingDeduct == row.pendingDeduct;
            }
        }
    }
}

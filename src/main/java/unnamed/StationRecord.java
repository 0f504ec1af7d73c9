/*
 * Gson-mapped record of one station, with each JSON key bound to its field through
 * @SerializedName. It exposes read-only getters and value equality over all eight fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class StationRecord {
    @SerializedName("station_id")
    private int stationId;

    /**
     * With no explicit constructor, a key missing from the JSON leaves its field at the Java
     * default: 0 for the ints and null here. equals copes with a null title through areEqual.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("order_index")
    private int orderIndex;

    @SerializedName("questions")
    private int questions;

    @SerializedName("mastery_pct")
    private int masteryPct;

    @SerializedName("attempts")
    private int attempts;

    @SerializedName("unlocked")
    private int unlocked;

    @SerializedName("mastered")
    private int mastered;

    public final int getAttempts() {
        return this.attempts;
    }

    public final int getMastered() {
        return this.mastered;
    }

    public final int getMasteryPct() {
        return this.masteryPct;
    }

    public final int getOrderIndex() {
        return this.orderIndex;
    }

    public final int getQuestions() {
        return this.questions;
    }

    public final int getStationId() {
        return this.stationId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getUnlocked() {
        return this.unlocked;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StationRecord)) {
            return false;
        }
        StationRecord stationRecord = (StationRecord) obj;
        // Title is the only field compared with Intrinsics.areEqual, so two null titles count as
        // equal. Every other field is a plain int comparison.
        return this.stationId == stationRecord.stationId && Intrinsics.areEqual(this.title, stationRecord.title) && this.orderIndex == stationRecord.orderIndex && this.questions == stationRecord.questions && this.masteryPct == stationRecord.masteryPct && this.attempts == stationRecord.attempts && this.unlocked == stationRecord.unlocked && this.mastered == stationRecord.mastered;
    }

    public final int hashCode() {
        // Nested HashUtils calls fold the fields in from stationId outward to unlocked, each step
        // passing 31, and mastered's hash is added last. Every field that equals compares feeds
        // into the result, so equal records get equal hashes.
        return Integer.hashCode(this.mastered) + HashUtils.combineHashInt(this.unlocked, HashUtils.combineHashInt(this.attempts, HashUtils.combineHashInt(this.masteryPct, HashUtils.combineHashInt(this.questions, HashUtils.combineHashInt(this.orderIndex, HashUtils.hashCombineString(Integer.hashCode(this.stationId) * 31, 31, this.title), 31), 31), 31), 31), 31);
    }

    public final String toString() {
        int stationId = this.stationId;
        String title = this.title;
        int orderIndex = this.orderIndex;
        int questions = this.questions;
        int masteryPct = this.masteryPct;
        int attempts = this.attempts;
        int unlocked = this.unlocked;
        int mastered = this.mastered;
        // The label reads "StStation(" rather than the class name. The HashUtils calls lay down
        // the label and value pairs up to the unlocked label, and the remaining values are
        // appended directly.
        StringBuilder builder = HashUtils.buildStringWithInt("StStation(stationId=", stationId, ", title=", title, ", orderIndex=");
        HashUtils.appendFourValues(builder, orderIndex, ", questions=", questions, ", masteryPct=");
        HashUtils.appendFourValues(builder, masteryPct, ", attempts=", attempts, ", unlocked=");
        builder.append(unlocked);
        builder.append(", mastered=");
        builder.append(mastered);
        builder.append(")");
        return builder.toString();
    }
}

/*
 * Holds one attendance entry that Gson fills from JSON and callers read through getters. Every
 * field starts as null and no constructor or setter assigns them, so values come only from
 * deserialization, and any key the JSON omits leaves its field null. firstPunchAt and lastPunchAt
 * have no getter and show up only in equals, hashCode and toString, which all cover the same seven
 * fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AttendanceRecord {
    @SerializedName(value = "first_punch")
    private final String firstPunch = null;
    @SerializedName(value = "last_punch")
    private final String lastPunch = null;
    @SerializedName(value = "first_punch_at")
    private final String firstPunchAt = null;
    @SerializedName(value = "last_punch_at")
    private final String lastPunchAt = null;
    @SerializedName(value = "inside_minutes")
    private final Integer insideMinutes = null;
    /**
     * blocks and gender have no SerializedName, so Gson matches them by their own field names.
     */
    private final List<AttendanceBlock> blocks = null;
    private final String gender = null;

    public final List<AttendanceBlock> getBlocks() {
        return this.blocks;
    }

    public final String getFirstPunch() {
        return this.firstPunch;
    }

    public final String getGender() {
        return this.gender;
    }

    public final Integer getInsideMinutes() {
        return this.insideMinutes;
    }

    public final String getLastPunch() {
        return this.lastPunch;
    }

    /**
     * Compares all seven fields in declaration order with Intrinsics.areEqual, which treats two
     * nulls as equal; the first mismatch returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AttendanceRecord)) {
            return false;
        }
        AttendanceRecord attendanceRecord = (AttendanceRecord) obj;
        if (!Intrinsics.areEqual(this.firstPunch, attendanceRecord.firstPunch)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastPunch, attendanceRecord.lastPunch)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstPunchAt, attendanceRecord.firstPunchAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastPunchAt, attendanceRecord.lastPunchAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.insideMinutes, attendanceRecord.insideMinutes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.blocks, attendanceRecord.blocks)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gender, attendanceRecord.gender)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same seven fields as equals with the usual multiply-by-31 step, counting null as
     * 0, so equal records hash equally; a record whose fields are all null hashes to 0.
     */
    @Override
    public final int hashCode() {
        int genderHash = 0;
        int hashCode = (this.firstPunch == null ? 0 : this.firstPunch.hashCode()) * 31;
        int hashCode2 = (hashCode + (this.lastPunch == null ? 0 : this.lastPunch.hashCode())) * 31;
        int hashCode3 = (hashCode2 + (this.firstPunchAt == null ? 0 : this.firstPunchAt.hashCode())) * 31;
        int hashCode4 = (hashCode3 + (this.lastPunchAt == null ? 0 : this.lastPunchAt.hashCode())) * 31;
        int hashCode5 = (hashCode4 + (this.insideMinutes == null ? 0 : this.insideMinutes.hashCode())) * 31;
        int hashCode6 = (hashCode5 + (this.blocks == null ? 0 : this.blocks.hashCode())) * 31;
        if (this.gender != null) {
            genderHash = this.gender.hashCode();
        }
        return hashCode6 + genderHash;
    }

    @Override
    public final String toString() {
        // The printed label reads AttendanceData, not AttendanceRecord; insideMinutes and blocks
        // go straight onto the builder, and gender with the closing parenthesis is handed to
        // appendPair last.
        StringBuilder builder = HashUtils.newBuilder5Strings("AttendanceData(firstPunch=", this.firstPunch, ", lastPunch=", this.lastPunch, ", firstPunchAt=");
        HashUtils.appendFourStrings(builder, this.firstPunchAt, ", lastPunchAt=", this.lastPunchAt, ", insideMinutes=");
        return HashUtils.appendPair(this.gender, ")", builder.append(this.insideMinutes).append(", blocks=").append(this.blocks).append(", gender="));
    }
}

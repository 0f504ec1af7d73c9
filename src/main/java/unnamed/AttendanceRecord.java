package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson-mapped record. Every field is final and starts as null, so only reflection fills it, and a
 * key missing from the JSON leaves that field null. firstPunchAt and lastPunchAt have no getter.
 */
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
    private final List<AttendanceBlock> blocks = null;
    private final String gender = null;

    /**
     * Returns the raw list, whose elements are AttendanceBlock. It is null when the JSON has no
     * "blocks" key.
     */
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
     * Compares all seven fields, null-safely, including the two that have no getter. Keep this
     * field set in step with hashCode.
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

    @Override
    public final int hashCode() {
        String str = this.firstPunch;
        int i = 0;
        // A null field counts as 0. Each field is added and then multiplied by 31. Gender is added
        // last without a multiply.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.lastPunch;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.firstPunchAt;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.lastPunchAt;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        Integer num = this.insideMinutes;
        int hashCode5 = (hashCode4 + (num == null ? 0 : num.hashCode())) * 31;
        List<AttendanceBlock> list = this.blocks;
        int hashCode6 = (hashCode5 + (list == null ? 0 : list.hashCode())) * 31;
        String str5 = this.gender;
        if (str5 != null) {
            i = str5.hashCode();
        }
        return hashCode6 + i;
    }

    @Override
    public final String toString() {
        String str = this.firstPunch;
        String str2 = this.lastPunch;
        String str3 = this.firstPunchAt;
        String str4 = this.lastPunchAt;
        Integer num = this.insideMinutes;
        List<AttendanceBlock> list = this.blocks;
        String str5 = this.gender;
        // The text starts with "AttendanceData(", not the class name.
        StringBuilder newBuilder5Strings = HashUtils.newBuilder5Strings("AttendanceData(firstPunch=", str, ", lastPunch=", str2, ", firstPunchAt=");
        HashUtils.appendFourStrings(newBuilder5Strings, str3, ", lastPunchAt=", str4, ", insideMinutes=");
        return HashUtils.appendPair(str5, ")", newBuilder5Strings.append(num).append(", blocks=").append(list).append(", gender="));
    }
}

/*
 * Holds a call policy read from JSON with Gson: a status string, a flag for exemption from hours,
 * an opening and a closing hour, and a list of holiday strings. The no-argument constructor sets
 * the defaults that stay in place when a field is missing from the JSON. The class compares,
 * hashes and prints by all five fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CallPolicyResponse {
    private final String status;
    /**
     * The snake_case JSON keys hours_exempt, open_h and close_h map onto these fields; status and
     * holidays use their own names.
     */
    @SerializedName("hours_exempt")
    private final boolean hoursExempt;
    @SerializedName("open_h")
    private final int openH;
    @SerializedName("close_h")
    private final int closeH;
    private final List<String> holidays;

    /**
     * Defaults: empty status, not exempt, open at 8 and close at 21, and no holidays.
     */
    public CallPolicyResponse() {
        this.status = "";
        this.hoursExempt = false;
        this.openH = 8;
        this.closeH = 21;
        this.holidays = CollectionsKt.emptyList();
    }

    public final int getCloseH() {
        return this.closeH;
    }

    public final List getHolidays() {
        return this.holidays;
    }

    public final boolean isHoursExempt() {
        return this.hoursExempt;
    }

    public final int getOpenH() {
        return this.openH;
    }

    public final String getStatus() {
        return this.status;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CallPolicyResponse)) {
            return false;
        } else {
            CallPolicyResponse response = (CallPolicyResponse)other;
            if (!Intrinsics.areEqual(this.status, response.status)) {
                return false;
            } else if (this.hoursExempt != response.hoursExempt) {
                return false;
            } else if (this.openH != response.openH) {
                return false;
            } else if (this.closeH != response.closeH) {
                return false;
            } else if (!Intrinsics.areEqual(this.holidays, response.holidays)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Starts from the status hash times 31, folds in the flag, the opening hour and the closing
     * hour through helpers with multiplier 31, and adds the holidays hash last.
     */
    public final int hashCode() {
        int hashStatus = this.status.hashCode();
        int val = hashStatus * 31;
        val = ViewHelper.combineHash(val, 31, this.hoursExempt);
        int val2 = HashUtils.combineHashInt(this.openH, val, 31);
        int calcResult = HashUtils.combineHashInt(this.closeH, val2, 31);
        return this.holidays.hashCode() + calcResult;
    }

    public final String toString() {
        List holidays = this.holidays;
        StringBuilder builder = new StringBuilder("CallPolicyResponse(status=");
        builder.append(this.status);
        builder.append(", hoursExempt=");
        builder.append(this.hoursExempt);
        builder.append(", openH=");
        HashUtils.appendFourValues(builder, this.openH, ", closeH=", this.closeH, ", holidays=");
        return HashUtils.appendListAndString(builder, holidays, ")");
    }
}

/*
 * Holds an access-state record that Gson fills from the JSON keys state, until and days_left. Each
 * field stays null unless the input supplies it. Equality and hashing compare all three values,
 * treating null as equal to null, and toString prints them under the label StAccess.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AccessStatus {
    @SerializedName("state")
    private final String state = null;
    @SerializedName("until")
    private final String until = null;
    @SerializedName("days_left")
    private final Integer daysLeft = null;

    public final Integer getDaysLeft() {
        return this.daysLeft;
    }

    public final String getState() {
        return this.state;
    }

    public final String getUntil() {
        return this.until;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessStatus)) {
            return false;
        }
        AccessStatus accessStatus = (AccessStatus) obj;
        return Intrinsics.areEqual(this.state, accessStatus.state) && Intrinsics.areEqual(this.until, accessStatus.until) && Intrinsics.areEqual(this.daysLeft, accessStatus.daysLeft);
    }

    @Override
    public final int hashCode() {
        int daysLeftHash = 0;
        // Uses the usual 31-multiplier combination and counts null as 0; for example, all three
        // null gives (0*31+0)*31+0 = 0.
        int hashCode = (this.state == null ? 0 : this.state.hashCode()) * 31;
        int hashCode2 = (hashCode + (this.until == null ? 0 : this.until.hashCode())) * 31;
        if (this.daysLeft != null) {
            daysLeftHash = this.daysLeft.hashCode();
        }
        return hashCode2 + daysLeftHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = MiscUtils.newBuilder5Strings("StAccess(state=", this.state, ", until=", this.until, ", daysLeft=");
        sb.append(this.daysLeft);
        sb.append(")");
        return sb.toString();
    }
}

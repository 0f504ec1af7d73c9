/*
 * Call-history record whose fields Gson fills from JSON: four snake_case keys are mapped by
 * SerializedName and the rest match by field name. It behaves as a value type, with read-only
 * getters for every field except id, and equals, hashCode and toString built over all eight
 * fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CallHistoryItem {
    private int id;
    private String direction;
    @SerializedName("peer_type")
    private String peerType;
    @SerializedName("peer_id")
    private int peerId;
    @SerializedName("peer_name")
    private String peerName;
    private String state;
    private int duration;
    @SerializedName("created_at")
    private String createdAt;

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final String getDirection() {
        return this.direction;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final int getPeerId() {
        return this.peerId;
    }

    public final String getPeerName() {
        return this.peerName;
    }

    public boolean equals(Object other) {
        // Compares every field. Strings go through Intrinsics.areEqual, so two nulls match and a
        // null never equals a non-null value.
        if (this == other) return true;
        if (!(other instanceof CallHistoryItem)) return false;
        CallHistoryItem o = (CallHistoryItem) other;
        if (this.id != o.id) return false;
        if (!Intrinsics.areEqual(this.direction, o.direction)) return false;
        if (!Intrinsics.areEqual(this.peerType, o.peerType)) return false;
        if (this.peerId != o.peerId) return false;
        if (!Intrinsics.areEqual(this.peerName, o.peerName)) return false;
        if (!Intrinsics.areEqual(this.state, o.state)) return false;
        if (this.duration != o.duration) return false;
        if (!Intrinsics.areEqual(this.createdAt, o.createdAt)) return false;
        return true;
    }

    public final String getPeerType() {
        return this.peerType;
    }

    public final String getState() {
        return this.state;
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. peerName and createdAt are
        // added inline, with null contributing 0, so swapping values between fields changes the
        // result.
        int result = Integer.hashCode(this.id);
        result = HashUtils.hashCombineString(result * 31, 31, this.direction);
        result = HashUtils.hashCombineString(result, 31, this.peerType);
        result = HashUtils.combineHashInt(this.peerId, result, 31);
        result = HashUtils.hashCombineString((result + (this.peerName != null ? this.peerName.hashCode() : 0)) * 31, 31, this.state);
        result = HashUtils.combineHashInt(this.duration, result, 31);
        result += this.createdAt != null ? this.createdAt.hashCode() : 0;
        return result;
    }

    public String toString() {
        // Builds text of the form CallHistoryItem(id=…, direction=…, …, createdAt=…). createdAt is
        // appended directly, so a null prints as null.
        StringBuilder sb = HashUtils.buildStringWithInt("CallHistoryItem(id=", this.id, ", direction=", this.direction, ", peerType=");
        HashUtils.appendAll(this.peerId, this.peerType, ", peerId=", ", peerName=", sb);
        HashUtils.appendFourStrings(sb, this.peerName, ", state=", this.state, ", duration=");
        sb.append(this.duration);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(")");
        return sb.toString();
    }
}

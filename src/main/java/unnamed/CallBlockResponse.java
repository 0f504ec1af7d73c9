/*
 * Holds a call-blocking reply read from JSON by Gson and offers read access to five of its fields.
 * Equality, hashing and toString cover all six fields, mode included, so two replies that differ
 * only in mode are unequal.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CallBlockResponse {

    private String status;
    private String message;
    private String parent;

    /**
     * Gson reads this flag from the JSON key parent_is_me; the other fields map by their own names
     * under Gson's default naming.
     */
    @SerializedName("parent_is_me")
    private boolean parentIsMe;

    private String student;

    private String mode;

    public final String getMessage() {
        return this.message;
    }

    public final String getParent() {
        return this.parent;
    }

    public final boolean getParentIsMe() {
        return this.parentIsMe;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getStudent() {
        return this.student;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallBlockResponse)) {
            return false;
        }
        CallBlockResponse callBlockResponse = (CallBlockResponse) obj;
        return Intrinsics.areEqual(this.status, callBlockResponse.status) && Intrinsics.areEqual(this.message, callBlockResponse.message) && Intrinsics.areEqual(this.student, callBlockResponse.student) && Intrinsics.areEqual(this.parent, callBlockResponse.parent) && Intrinsics.areEqual(this.mode, callBlockResponse.mode) && this.parentIsMe == callBlockResponse.parentIsMe;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.status.hashCode() * 31;
        int hashCode2 = (hashCode + (this.message == null ? 0 : this.message.hashCode())) * 31;
        int hashCode3 = (hashCode2 + (this.student == null ? 0 : this.student.hashCode())) * 31;
        int hashCode4 = (hashCode3 + (this.parent == null ? 0 : this.parent.hashCode())) * 31;
        return Boolean.hashCode(this.parentIsMe) + ((hashCode4 + (this.mode != null ? this.mode.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = HashUtils.concatToBuilder("CallBlockResponse(status=", this.status, ", message=", this.message, ", student=");
        HashUtils.appendAll(builder, this.student, ", parent=", this.parent, ", mode=");
        builder.append(this.mode);
        builder.append(", parentIsMe=");
        builder.append(this.parentIsMe);
        builder.append(")");
        return builder.toString();
    }
}

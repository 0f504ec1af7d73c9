package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CallBlockResponse {

    private String status;
    private String message;
    private String parent;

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
        String str = this.message;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.student;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.parent;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.mode;
        return Boolean.hashCode(this.parentIsMe) + ((hashCode4 + (str4 != null ? str4.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        String str = this.status;
        String str2 = this.message;
        String str3 = this.student;
        String str4 = this.parent;
        String str5 = this.mode;
        boolean z = this.parentIsMe;
        StringBuilder builder = HashUtils.concatToBuilder("CallBlockResponse(status=", str, ", message=", str2, ", student=");
        HashUtils.appendAll(builder, str3, ", parent=", str4, ", mode=");
        builder.append(str5);
        builder.append(", parentIsMe=");
        builder.append(z);
        builder.append(")");
        return builder.toString();
    }
}

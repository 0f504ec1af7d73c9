/*
 * Holds five nullable string fields as a value object. equals, hashCode and toString all cover the
 * same five fields in the same order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PcProfileResponse {
    private final String status = null;
    private final String message = null;
    private final String key = null;
    private final String name = null;
    private final String kind = null;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PcProfileResponse)) {
            return false;
        }
        PcProfileResponse pcProfileResponse = (PcProfileResponse) obj;
        // Intrinsics.areEqual treats two nulls as equal and a null against a non-null as
        // different.
        return Intrinsics.areEqual(this.status, pcProfileResponse.status) && Intrinsics.areEqual(this.message, pcProfileResponse.message) && Intrinsics.areEqual(this.key, pcProfileResponse.key) && Intrinsics.areEqual(this.name, pcProfileResponse.name) && Intrinsics.areEqual(this.kind, pcProfileResponse.kind);
    }

    public final int hashCode() {
        // Standard fold with a multiplier of 31, where a null field counts as 0. With all five
        // fields null the hash is 0; with only kind set to "a" it is 97.
        int hashCode = (this.status == null ? 0 : this.status.hashCode()) * 31;
        int hashCode2 = (hashCode + (this.message == null ? 0 : this.message.hashCode())) * 31;
        int hashCode3 = (hashCode2 + (this.key == null ? 0 : this.key.hashCode())) * 31;
        int hashCode4 = (hashCode3 + (this.name == null ? 0 : this.name.hashCode())) * 31;
        return hashCode4 + (this.kind != null ? this.kind.hashCode() : 0);
    }

    public final String toString() {
        // Field labels and values go to the HashUtils helpers in field order, and the text ends
        // with a closing parenthesis.
        StringBuilder builder = HashUtils.newBuilder5Strings("PcProfileResponse(status=", this.status, ", message=", this.message, ", key=");
        HashUtils.appendFourStrings(builder, this.key, ", name=", this.name, ", kind=");
        return HashUtils.appendPair(this.kind, ")", builder);
    }
}

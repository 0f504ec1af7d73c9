package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * All five fields are final and initialised to null, and no constructor here sets them otherwise.
 */
public final class PcProfileResponse {
    private final String status = null;
    private final String message = null;
    private final String key = null;
    private final String name = null;
    private final String kind = null;

    /**
     * Null-tolerant value equality over all five fields. It must cover the same fields as
     * hashCode.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PcProfileResponse)) {
            return false;
        }
        PcProfileResponse pcProfileResponse = (PcProfileResponse) obj;
        return Intrinsics.areEqual(this.status, pcProfileResponse.status) && Intrinsics.areEqual(this.message, pcProfileResponse.message) && Intrinsics.areEqual(this.key, pcProfileResponse.key) && Intrinsics.areEqual(this.name, pcProfileResponse.name) && Intrinsics.areEqual(this.kind, pcProfileResponse.kind);
    }

    public final int hashCode() {
        String str = this.status;
        // 31-multiplier chain in which null contributes 0. All fields null gives 0. status "a"
        // (hash 97) with the rest null gives 97 * 31^4 = 89,581,537.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.message;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.key;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.name;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.kind;
        return hashCode4 + (str5 != null ? str5.hashCode() : 0);
    }

    public final String toString() {
        String str = this.status;
        String str2 = this.message;
        String str3 = this.key;
        String str4 = this.name;
        String str5 = this.kind;
        // The labels carry the separators, so the values are appended in field order between them.
        StringBuilder builder = HashUtils.newBuilder5Strings("PcProfileResponse(status=", str, ", message=", str2, ", key=");
        HashUtils.appendFourStrings(builder, str3, ", name=", str4, ", kind=");
        return HashUtils.appendPair(str5, ")", builder);
    }
}

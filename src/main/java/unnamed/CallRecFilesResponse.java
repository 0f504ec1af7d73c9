/*
 * Carries a call-recording listing response made of a status string, a list of file entries and a
 * peer name read from the JSON key peer_name. Equality compares all three fields with null-safe
 * checks. hashCode combines them with the 31 multiplier. toString renders them as
 * CallRecFilesResponse(status=..., files=..., peerName=...).
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CallRecFilesResponse {

    private String status;
    private List<CallRecFile> files;
    @SerializedName("peer_name")
    private String peerName;

    /**
     * Returns the stored list reference itself, not a copy.
     */
    public final List getFiles() {
        return this.files;
    }

    public final String getPeerName() {
        return this.peerName;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CallRecFilesResponse)) {
            return false;
        }
        CallRecFilesResponse other = (CallRecFilesResponse) object;
        return Intrinsics.areEqual(this.status, other.status)
                && Intrinsics.areEqual(this.files, other.files)
                && Intrinsics.areEqual(this.peerName, other.peerName);
    }

    @Override
    public final int hashCode()
    {
        // status must be non-null here because it is hashed directly, while files and peerName
        // count as 0 when null; for example, status "ok" with both others null hashes to
        // "ok".hashCode()*31*31.
        int i =
            this.status.hashCode() * 31;
        List<CallRecFile> list =
            this.files;
        int result =
            (i + (list == null ? 0 : list.hashCode())) * 31;
        String str2 =
            this.peerName;
        int result2 =
            (result + (str2 != null ? str2.hashCode() : 0));
        return result2;
    }

    @Override
    public final String toString() {
        return HashUtils.appendPair(this.peerName,")",new StringBuilder("CallRecFilesResponse(status=").
                append(this.status).
                append(", files=").
                append(this
                    .files)
                .append(", peerName="));
    }
}

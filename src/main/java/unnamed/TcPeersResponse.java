/*
 * Immutable reply model with a status, an optional message and subject, and a peer list. equals,
 * hashCode and toString are based on all four fields. The no-argument constructor sets status to
 * "" and the other three to null, and there are no setters.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TcPeersResponse {
    private final String message;
    private final List<TcPeer> peers;
    private final String status;
    private final String subject;

    /**
     * Status starts as an empty string, not null, which lets hashCode call status.hashCode()
     * without a check.
     */
    public TcPeersResponse() {
        this.status = "";
        this.message = null;
        this.subject = null;
        this.peers = null;
    }

    public final String getMessage() {
        return this.message;
    }

    public final List<TcPeer> getPeers() {
        return this.peers;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getSubject() {
        return this.subject;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TcPeersResponse)) {
            return false;
        }
        TcPeersResponse tcPeersResponse = (TcPeersResponse) obj;
        // Compares all four fields, treating two nulls as equal.
        return Intrinsics.areEqual(this.status, tcPeersResponse.status) && Intrinsics.areEqual(this.message, tcPeersResponse.message) && Intrinsics.areEqual(this.subject, tcPeersResponse.subject) && Intrinsics.areEqual(this.peers, tcPeersResponse.peers);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.status.hashCode() * 31;
        int hashCode2 = (hashCode + (this.message == null ? 0 : this.message.hashCode())) * 31;
        int hashCode3 = (hashCode2 + (this.subject == null ? 0 : this.subject.hashCode())) * 31;
        // With message, subject and peers null, the result is status.hashCode() times 29791 (31
        // cubed).
        return hashCode3 + (this.peers != null ? this.peers.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String status = this.status;
        String message = this.message;
        String subject = this.subject;
        List<TcPeer> peers = this.peers;
        StringBuilder newBuilder5Strings = HashUtils.newBuilder5Strings("TcPeersResponse(status=", status, ", message=", message, ", subject=");
        newBuilder5Strings.append(subject);
        newBuilder5Strings.append(", peers=");
        // StringBuilder.append prints a null subject or peer list as "null".
        newBuilder5Strings.append(peers);
        newBuilder5Strings.append(")");
        return newBuilder5Strings.toString();
    }
}

/*
 * Response model holding a status, a message and data, all declared null, with getters and
 * field-by-field equality, hashing and text form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class WalletResponse {
    private final String status = null;
    private final String message = null;
    private final WalletData data = null;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof WalletResponse)) {
            return false;
        } else {
            WalletResponse other = (WalletResponse)obj;
            // Null-aware comparisons make two responses whose fields are all null equal.
            if (!Intrinsics.areEqual(this.status, other.status)) {
                return false;
            } else if (!Intrinsics.areEqual(this.message, other.message)) {
                return false;
            } else if (!Intrinsics.areEqual(this.data, other.data)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Each null field contributes 0. For example, a status hash h with null message and data
        // gives (31h + 0) * 31 + 0 = 961h.
        int messageHash = 0;
        int result;
        if (this.status != null) {
            result = this.status.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        if (this.message != null) {
            messageHash = this.message.hashCode();
        }

        result = (result + messageHash) * 31;
        return result + (this.data != null ? this.data.hashCode() : 0);
    }

    @Override
    public String toString() {
        String status = this.status;
        String message = this.message;
        WalletData data = this.data;
        return "StWalletResponse(status=" + status + ", message=" + message + ", data=" + data + ")";
    }

    public final WalletData getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }
}

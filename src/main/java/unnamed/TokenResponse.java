/*
 * Two-field string holder, both fields final and null at declaration, with only token exposed and
 * value equality over both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TokenResponse {
    private final String status = null;
    private final String token = null;

    public final String getToken() {
        return this.token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenResponse)) {
            return false;
        }
        TokenResponse tokenResponse = (TokenResponse) obj;
        if (!Intrinsics.areEqual(this.status, tokenResponse.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, tokenResponse.token)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int statusHash = this.status == null ? 0 : this.status.hashCode();

        int tokenHash = this.token == null ? 0 : this.token.hashCode();
        // Status hash times 31 plus token hash, each 0 when null: status "a" with no token gives
        // 97 * 31 = 3007.
        return (statusHash * 31) + tokenHash;
    }

    @Override
    public String toString() {
        // Labels and values are joined in field order.
        return HashUtils.concat("TokenResponse(status=", status, ", token=", token, ")");
    }
}

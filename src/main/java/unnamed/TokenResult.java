/*
 * Immutable token with expiration and creation timestamps, compared by all three values and
 * printed under the InstallationTokenResult label.
 */
package unnamed;

public final class TokenResult {

    public final String token;

    public final long tokenExpirationTimestamp;

    public final long tokenCreationTimestamp;

    /**
     * Argument order differs from field order: expiration first, then creation, then the token.
     */
    public TokenResult(long expirationTimestamp, long creationTimestamp, String token) {
        this.token = token;
        this.tokenExpirationTimestamp = expirationTimestamp;
        this.tokenCreationTimestamp = creationTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TokenResult) {
            TokenResult other = (TokenResult) obj;
            // token is dereferenced without a null check, so a null token makes equals and
            // hashCode throw NullPointerException.
            if (this.token.equals(other.token) && this.tokenExpirationTimestamp == other.tokenExpirationTimestamp && this.tokenCreationTimestamp == other.tokenCreationTimestamp) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each timestamp is folded to an int by xoring its high and low 32 bits: 0x100000001 gives
        // 1 xor 0x100000001 = 0x100000000, which casts to 0.
        return ((((this.token.hashCode() ^ 1000003) * 1000003) ^ ((int) ((this.tokenExpirationTimestamp >>> 32) ^ this.tokenExpirationTimestamp))) * 1000003) ^ ((int) (this.tokenCreationTimestamp ^ (this.tokenCreationTimestamp >>> 32)));
    }

    @Override
    public final String toString() {
        return HashUtils.closeWith(new StringBuilder("InstallationTokenResult{token=").append(this.token).append(", tokenExpirationTimestamp=")
                .append(this.tokenExpirationTimestamp).append(", tokenCreationTimestamp="), this.tokenCreationTimestamp, "}");
    }
}

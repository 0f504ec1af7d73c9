/*
 * Immutable value snapshot of four connectivity flags, which are compared, hashed and printed
 * together.
 */
package unnamed;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isMetered;
    public final boolean isNotRoaming;
    public final boolean isValidated;

    /**
     * The parameter order puts validated before metered, unlike the field declarations, so
     * positional callers must follow this order.
     */
    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    /**
     * Equal only to another NetworkState whose four flags all match, so equal instances also
     * produce the same hashCode.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) other;
        return this.isConnected == networkState.isConnected && this.isValidated == networkState.isValidated && this.isMetered == networkState.isMetered && this.isNotRoaming == networkState.isNotRoaming;
    }

    /**
     * Each flag adds 1 or 0 into a base-31 polynomial in the order connected, validated, metered,
     * not-roaming; all true gives ((31+1)*31+1)*31+1 = 30784, and all false gives 0.
     */
    public int hashCode() {
        int i2 = (this.isConnected ? 1 : 0) * 31;
        int i4 = (i2 + (this.isValidated ? 1 : 0)) * 31;
        int i6 = (i4 + (this.isMetered ? 1 : 0)) * 31;
        return i6 + (this.isNotRoaming ? 1 : 0);
    }

    public String toString() {
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ")";
    }
}

/*
 * Holds one string and bases equals, hashCode and toString on it; equals uses String.equals, so a
 * null value makes equals and hashCode throw NullPointerException.
 */
package unnamed;

public final class SdpMsid {
    public final String value;

    public SdpMsid(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SdpMsid) {
                SdpMsid other = (SdpMsid) o;
                if (value.equals(other.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        // Example: value a gives SdpMsid(value=a).
        return "SdpMsid(value=" + value + ")";
    }
}

/*
 * Immutable key pairing an int index with a boolean flag, equal only to another IndexFlagKey
 * holding the same pair.
 */
package unnamed;

public final class IndexFlagKey {
    public final boolean enabled;
    public final int index;

    public IndexFlagKey(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object == null || IndexFlagKey.class != object.getClass()) {
                return false;
            }
            IndexFlagKey position = (IndexFlagKey) object;
            if (this.index != position.index || this.enabled != position.enabled) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Index 3 enabled gives 3*31+1 = 94; large indexes wrap the int, but equal keys still hash
        // alike.
        return (this.index * 31) + (this.enabled ? 1 : 0);
    }
}

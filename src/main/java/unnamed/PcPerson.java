/*
 * Value holder for a key and a name, with equality, hashing and text form built from both fields.
 * Both fields start as null, and only name has a getter.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PcPerson {
    private final String key = null;
    private final String name = null;

    public final String getName() {
        return this.name;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PcPerson)) {
            return false;
        }
        PcPerson other = (PcPerson) obj;
        if (!Intrinsics.areEqual(this.key, other.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        return true;
    }

    /**
     * A null field hashes as 0, so two instances with both fields null are equal and share hash 0.
     */
    public final int hashCode() {
        int result = (this.key == null ? 0 : this.key.hashCode()) * 31;
        return result + (this.name != null ? this.name.hashCode() : 0);
    }

    public final String toString() {
        return HashUtils.concat("PcPerson(key=", this.key, ", name=", this.name, ")");
    }
}

/*
 * A fixed library version whose ordering, equality and hash all use one encoded integer; toString
 * gives the same version as text.
 */
package unnamed;

public final class Version implements Comparable {

    public static final Version CURRENT = new Version();

    public final int encodedVersion;

    public Version() {
        // 2.2.10 encoded as (major << 16) + (minor << 8) + micro
        encodedVersion = 131594;
    }

    @Override
    public int compareTo(Object oth) {
        Version other = (Version) oth;
        // Throws NullPointerException on a null argument.
        other.getClass();

        // Only the sign of the difference matters: two instances give 0, and 2.2.10 against an
        // encoded 2.3.0 (131840) gives -246.
        return encodedVersion - other.encodedVersion;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        Version otherVersion;
        if (obj instanceof Version) {
            otherVersion = (Version) obj;
        } else {
            otherVersion = null;
        }

        if (otherVersion == null) {
            return false;
        }

        return encodedVersion == otherVersion.encodedVersion;
    }

    @Override
    public int hashCode() {
        return encodedVersion;
    }

    @Override
    public String toString() {
        return "2.2.10";
    }
}

/*
 * Value type holding a non-null encoding name. Equality and hashing use only the name, and
 * toString renders it as Encoding{name="..."}.
 */
package unnamed;

public final class EncodingName {
    public final String name;

    public EncodingName(String name) {
        if (name != null) {
            this.name = name;
        } else {
            // A null name ends construction with an exception, so name is never null.
            NullChecks.nullPointer("name is null");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EncodingName)) {
            return false;
        }
        return this.name.equals(((EncodingName) obj).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return TextUtil.appendPair(this.name, "\"}", new StringBuilder("Encoding{name=\""));
    }
}

/*
 * Carries a protobuf field tag with the default varint integer encoding; equality, hashing and
 * text follow the shape of the Protobuf annotation's members.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf;

/**
 * A TagEncoding with the given tag and plain varint integers.
 */
public final class IntTag implements TagEncoding {
    private final int tag;

    public IntTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Protobuf.IntEncoding intEncoding() {
        return Protobuf.IntEncoding.DEFAULT;
    }

    @Override
    public boolean equals(Object o) {
        // Any TagEncoding with the same tag and encoding counts as equal, not only another IntTag,
        // so different implementations compare alike.
        return o instanceof TagEncoding && ((TagEncoding) o).tag() == tag && ((TagEncoding) o).intEncoding() == intEncoding();
    }

    @Override
    public int hashCode() {
        return (14552422 ^ tag) + (2041407134 ^ intEncoding().hashCode());
    }

    @Override
    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + "intEncoding=" + intEncoding() + ')';
    }
}

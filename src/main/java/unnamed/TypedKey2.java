/*
 * TypedKey subtype that equals only other TypedKey2 instances that also pass TypedKey's equality,
 * and hashes on the inherited hash field.
 */
package unnamed;

public final class TypedKey2 extends TypedKey {
    public TypedKey2(final ErrorHandler errorHandler, final String str) {
        super(errorHandler, str);
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof TypedKey2) && super.equals(other);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}

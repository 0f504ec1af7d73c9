/*
 * kotlinx.serialization descriptor for a primitive type, identified only by serial name and kind.
 * It has no elements: the element count is 0, annotations come back as the empty list, and every
 * per-element lookup throws IllegalStateException. g() returns false. Equality and hashing use
 * both name and kind, so two descriptors sharing a name but differing in kind are not equal.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class PrimitiveDescriptor implements SerialDescriptor {
    public final PrimitiveKindType kind;
    public final String serialName;

    public PrimitiveDescriptor(String serialName, PrimitiveKindType kind) {
        this.serialName = serialName;
        this.kind = kind;
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final SerialKindBase getKind() {
        return this.kind;
    }

    @Override
    public final int getElementsCount() {
        return 0;
    }

    @Override
    public final List getAnnotations() {
        return EmptyItems.INSTANCE;
    }

    @Override
    public final List getElementAnnotations(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final int getElementIndex(String str) {
        // A null name fails here with NullPointerException before the IllegalStateException is
        // reached.
        str.getClass();
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final String getElementName(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PrimitiveDescriptor)) {
            return false;
        }
        PrimitiveDescriptor other = (PrimitiveDescriptor) o;
        // Names are compared through the other descriptor's getter, and kinds through
        // SerialKindBase.areEqual.
        return this.serialName.equals(other.getSerialName()) && SerialKindBase.areEqual(this.kind, other.kind);
    }

    @Override
    public final int hashCode() {
        // For example, a kind hash of 5 and a name hash of 7 give 5 * 31 + 7 = 162.
        return (this.kind.hashCode() * 31) + this.serialName.hashCode();
    }

    @Override
    public final String toString() {
        // Only the name is printed, so descriptors of different kinds with the same name print
        // identically.
        return "PrimitiveDescriptor(" + this.serialName + ')';
    }
}

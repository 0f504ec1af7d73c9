/*
 * Key that is equal only to another TypedValueKey that the parent also finds equal, and whose hash
 * comes from the inherited value alone.
 */
package unnamed;

public final class TypedValueKey extends CopyableState {
    @Override
    public final boolean equals(Object other) {
        return other instanceof TypedValueKey && super.equals(other);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}

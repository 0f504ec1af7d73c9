/*
 * Key pairing an ErrorHandler with a name and the shared DefaultQualifier, with its hash computed
 * once at construction. Equality compares type and name; the qualifier term always compares the
 * same singleton with itself.
 */
package unnamed;

import java.util.Arrays;

public class TypedKey {

    public final ErrorHandler type;
    public final String name;
    public final int hash;

    public TypedKey(final ErrorHandler errorHandler, final String str) {
        this.type = errorHandler;
        this.name = str;
        // Both fields are final, so the hash is computed once; Arrays.hashCode accepts null
        // elements, so a null type or name still yields a hash.
        this.hash = Arrays.hashCode(new Object[]{errorHandler, DefaultQualifier.INSTANCE, str});
    }

    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TypedKey)) {
            return false;
        }
        final TypedKey typedKey = (TypedKey) obj;
        return ActionBarLike.areEqual(this.type, typedKey.type) && ActionBarLike.areEqual(DefaultQualifier.INSTANCE, DefaultQualifier.INSTANCE) && ActionBarLike.areEqual(this.name, typedKey.name);
    }

    public int hashCode() {
        return this.hash;
    }
}

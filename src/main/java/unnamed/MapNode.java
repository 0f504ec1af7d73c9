/*
 * Map entry ordered by its Comparable key. Its equals and hashCode follow the java.util.Map.Entry
 * rules, so it matches any other Entry with an equal key and value. setValue first calls the
 * owning f65's b(), then swaps in the new value.
 */
package unnamed;

public final class MapNode implements java.util.Map.Entry, Comparable {

    public final unnamed.f65 owner;
    public final Comparable key;
    public Object value;

    public MapNode(unnamed.f65 owner, Comparable key, Object value) {
        super();
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    /**
     * Compares keys only and casts the argument to MapNode, so a non-MapNode argument throws, and
     * so does a null key on this node.
     */
    public final int compareTo(Object other) {
        unnamed.MapNode mapNode = (unnamed.MapNode)other;
        return this.key.compareTo(mapNode.key);
    }

    public final boolean equals(Object other) {
        if (other != this) {
            if (other instanceof java.util.Map.Entry) {
                java.util.Map.Entry entry = (java.util.Map.Entry)other;
                Object otherKey = entry.getKey();
                if (this.key == null ? otherKey == null : this.key.equals(otherKey)) {
                    Object otherValue = entry.getValue();
                    if (this.value == null ? otherValue == null : this.value.equals(otherValue)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final Object getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }

    public final int hashCode() {
        int keyHash = this.key == null ? 0 : this.key.hashCode();
        // Key hash XOR value hash, with 0 for null: a key hashing to 5 and a value hashing to 3
        // give 6.
        return keyHash ^ (this.value == null ? 0 : this.value.hashCode());
    }

    public final Object setValue(Object newValue) {
        // owner.b() runs before the old value is read or replaced.
        this.owner.b();
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    public final String toString() {
        return this.key + "=" + this.value;
    }
}

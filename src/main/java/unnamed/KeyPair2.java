/*
 * Holds a key, passed through Util.normalize at construction, and a raw value, and both fields
 * decide equality and hashing. FIELD_NAME and FIELD_VALUE are 0 and 1 in base 36, that is "0" and
 * "1".
 */
package unnamed;

public final class KeyPair2 {
    public static final String FIELD_NAME = Integer.toString(0, 36);
    public static final String FIELD_VALUE = Integer.toString(1, 36);

    public final String key;
    public final String value;

    public KeyPair2(String key, String value) {
        this.key = Util.normalize(key);
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        return o != null && KeyPair2.class == o.getClass()
                && Util.areEqual(this.key, ((KeyPair2) o).key)
                && Util.areEqual(this.value, ((KeyPair2) o).value);
    }

    @Override
    public final int hashCode() {
        // The hash is the value's hash times 31 plus the key's hash, with a null key counting as
        // 0. For example, a value hash of 2 and a key hash of 5 give 67.
        int result = this.value.hashCode() * 31;
        String key = this.key;
        return result + (key != null ? key.hashCode() : 0);
    }
}

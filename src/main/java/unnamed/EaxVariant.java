package unnamed;

/**
 * How an AES-EAX key marks its ciphertexts: with the Tink prefix, the legacy (crunchy) prefix,
 * or none.
 */
public enum EaxVariant {
    EAX_PREFIXED("TINK"),
    EAX_LEGACY_PREFIXED("CRUNCHY"),
    EAX_UNPREFIXED("NO_PREFIX");

    private final String name;

    EaxVariant(String name) {
        this.name = name;
    }

    public boolean hasIdRequirement() {
        return this != EAX_UNPREFIXED;
    }

    @Override
    public String toString() {
        return name;
    }
}

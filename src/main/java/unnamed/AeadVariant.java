package unnamed;

/**
 * How an AES-GCM or ChaCha20-Poly1305 key marks its ciphertexts: with the Tink prefix, the legacy
 * (crunchy) prefix, or none.
 */
public enum AeadVariant {
    GCM_PREFIXED("TINK"),
    GCM_LEGACY_PREFIXED("CRUNCHY"),
    GCM_UNPREFIXED("NO_PREFIX"),
    CHACHA_PREFIXED("TINK"),
    CHACHA_LEGACY_PREFIXED("CRUNCHY"),
    CHACHA_UNPREFIXED("NO_PREFIX");

    private final String name;

    AeadVariant(String name) {
        this.name = name;
    }

    public boolean hasIdRequirement() {
        return this != GCM_UNPREFIXED && this != CHACHA_UNPREFIXED;
    }

    @Override
    public String toString() {
        return name;
    }
}

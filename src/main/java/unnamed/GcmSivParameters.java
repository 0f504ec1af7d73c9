package unnamed;

/**
 * AES-GCM-SIV parameters: key size (16 or 32 bytes) and output prefix variant (SIV_PREFIXED,
 * SIV_LEGACY_PREFIXED or SIV_UNPREFIXED).
 */
public final class GcmSivParameters {
    public final int keySizeBytes;
    public final KeyPrefixType variant;

    public GcmSivParameters(int keySizeBytes, KeyPrefixType variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    public boolean hasIdRequirement() {
        return variant != KeyPrefixType.SIV_UNPREFIXED;
    }

    @Override
    public String toString() {
        return "AesGcmSiv Parameters (variant: " + variant + ", " + keySizeBytes + "-byte key)";
    }
}

/*
 * Immutable AES-GCM settings held as byte counts, with the output prefix variant.
 */
package unnamed;

/**
 * AES-GCM parameters: key size, IV size, tag size and output prefix variant.
 */
public final class GcmParameters {
    public final int keySizeBytes;
    public final int ivSizeBytes;
    public final int tagSizeBytes;
    public final AeadVariant variant;

    public GcmParameters(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, AeadVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.ivSizeBytes = ivSizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }

    @Override
    public String toString() {
        // Sizes 16, 12, 16 give "AesGcm Parameters (variant: …, 12-byte IV, 16-byte tag, and
        // 16-byte key)".
        return "AesGcm Parameters (variant: " + variant + ", " + ivSizeBytes + "-byte IV, " + tagSizeBytes + "-byte tag, and " + keySizeBytes + "-byte key)";
    }
}

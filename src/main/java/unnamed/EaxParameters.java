package unnamed;

/**
 * AES-EAX parameters: key size, IV size (12 or 16 bytes), tag size and output prefix variant.
 */
public final class EaxParameters {
    public final int keySizeBytes;
    public final int ivSizeBytes;
    public final int tagSizeBytes;
    public final EaxVariant variant;

    public EaxParameters(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, EaxVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.ivSizeBytes = ivSizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }

    @Override
    public String toString() {
        return "AesEax Parameters (variant: " + variant + ", " + ivSizeBytes + "-byte IV, " + tagSizeBytes + "-byte tag, and " + keySizeBytes + "-byte key)";
    }
}

package unnamed;

import java.security.GeneralSecurityException;

/**
 * AES-CMAC parameters: key size (16 or 32 bytes), tag size (10 to 16 bytes) and the output prefix
 * variant (a KeyPrefixType of the CMAC group: TINK_0, CRUNCHY_0, LEGACY_0 or NO_PREFIX_0).
 */
public final class CmacParameters {
    public final int keySizeBytes;
    public final int tagSizeBytes;
    public final KeyPrefixType variant;

    public CmacParameters(int keySizeBytes, int tagSizeBytes, KeyPrefixType variant) {
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }

    /** Builds from a builder holding keySizeBytes, the tag size in material and the variant in qualifier. */
    public static CmacParameters build(ModelRequest builder) throws GeneralSecurityException {
        if (builder.keySizeBytes == null) {
            throw new GeneralSecurityException("key size not set");
        }
        if (builder.material == null) {
            throw new GeneralSecurityException("tag size not set");
        }
        if (builder.qualifier == null) {
            throw new GeneralSecurityException("variant not set");
        }
        int keySize = builder.keySizeBytes;
        if (keySize != 16 && keySize != 32) {
            throw new java.security.InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported", keySize * 8));
        }
        return new CmacParameters(keySize, (Integer) builder.material, (KeyPrefixType) builder.qualifier);
    }

    public boolean hasIdRequirement() {
        return variant != KeyPrefixType.NO_PREFIX_0;
    }

    /** The legacy variant appends one zero byte to the data before the MAC is computed. */
    public boolean isLegacy() {
        return variant == KeyPrefixType.LEGACY_0;
    }

    @Override
    public String toString() {
        return "AES-CMAC Parameters (variant: " + variant + ", " + tagSizeBytes + "-byte tags, and " + keySizeBytes + "-byte key)";
    }
}

package unnamed;

/**
 * A parsed key: its parameters and the ID that its output prefix carries (null when the key's
 * variant writes no prefix).
 */
public abstract class CryptoKey {
    public abstract Object getParameters();

    public abstract Integer getIdRequirementOrNull();

    /** The ID requirement must be present exactly when the variant writes a prefix. */
    static void checkIdRequirement(boolean variantHasId, Integer idRequirement) throws java.security.GeneralSecurityException {
        if (variantHasId && idRequirement == null) {
            throw new java.security.GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        }
        if (!variantHasId && idRequirement != null) {
            throw new java.security.GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        }
    }

    /** The key bytes held by a secret-bytes handler (kind 16). */
    static com.google.crypto.tink.util.Bytes secretOf(MultiRoleHandler secret) {
        return (com.google.crypto.tink.util.Bytes) secret.target;
    }
}

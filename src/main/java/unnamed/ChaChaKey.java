/*
 * Holds a ChaCha20-Poly1305 key and checks it when it is made: create passes the variant's
 * hasIdRequirement() and the given idRequirement to checkIdRequirement, rejects any key whose
 * secret is not 32 bytes, and only then calls the private constructor. Every instance has
 * therefore passed both checks, and the variant also serves as the parameters object.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * A ChaCha20-Poly1305 key: 32 key bytes (a kind-16 MultiRoleHandler holding Bytes), the output
 * prefix variant and the ID requirement.
 */
public final class ChaChaKey extends CryptoKey {
    public final AeadVariant variant;
    public final MultiRoleHandler keyBytes;
    public final Integer idRequirement;

    private ChaChaKey(AeadVariant variant, MultiRoleHandler keyBytes, Integer idRequirement) {
        this.variant = variant;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
    }

    public static ChaChaKey create(AeadVariant variant, MultiRoleHandler keyBytes, Integer idRequirement) throws GeneralSecurityException {
        checkIdRequirement(variant.hasIdRequirement(), idRequirement);
        // A 16-byte key fails here, and its actual size is put in the exception message.
        if (secretOf(keyBytes).size() != 32) {
            throw new GeneralSecurityException("ChaCha20Poly1305 key must be constructed with key of length 32 bytes, not " + secretOf(keyBytes).size());
        }
        return new ChaChaKey(variant, keyBytes, idRequirement);
    }

    @Override
    public Object getParameters() {
        return variant;
    }

    @Override
    public Integer getIdRequirementOrNull() {
        return idRequirement;
    }
}

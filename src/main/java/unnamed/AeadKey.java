package unnamed;

import com.google.crypto.tink.util.Bytes;
import java.security.GeneralSecurityException;

/**
 * An AES-EAX, AES-GCM or AES-GCM-SIV key: its parameters, key bytes (a kind-16 MultiRoleHandler
 * holding Bytes) and the ID its output prefix carries.
 */
public final class AeadKey extends CryptoKey {
    public final Object parameters;
    public final MultiRoleHandler keyBytes;
    public final Integer idRequirement;

    private AeadKey(Object parameters, MultiRoleHandler keyBytes, Integer idRequirement) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
    }

    /**
     * Builds from a builder holding the parameters, the key bytes in material and the ID
     * requirement in qualifier. The key length must match the parameters' key size.
     */
    public static AeadKey build(ModelRequest builder) throws GeneralSecurityException {
        Object parameters = builder.parameters;
        if (parameters == null || builder.material == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        MultiRoleHandler secret = (MultiRoleHandler) builder.material;
        Integer idRequirement = (Integer) builder.qualifier;
        int keySize;
        boolean hasId;
        if (parameters instanceof EaxParameters) {
            keySize = ((EaxParameters) parameters).keySizeBytes;
            hasId = ((EaxParameters) parameters).variant.hasIdRequirement();
        } else if (parameters instanceof GcmParameters) {
            keySize = ((GcmParameters) parameters).keySizeBytes;
            hasId = ((GcmParameters) parameters).variant.hasIdRequirement();
        } else {
            keySize = ((GcmSivParameters) parameters).keySizeBytes;
            hasId = ((GcmSivParameters) parameters).hasIdRequirement();
        }
        Bytes bytes = secretOf(secret);
        if (keySize != bytes.size()) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        checkIdRequirement(hasId, idRequirement);
        return new AeadKey(parameters, secret, idRequirement);
    }

    @Override
    public Object getParameters() {
        return parameters;
    }

    @Override
    public Integer getIdRequirementOrNull() {
        return idRequirement;
    }
}

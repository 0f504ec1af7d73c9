package unnamed;

import com.google.crypto.tink.util.Bytes;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * An AES-CMAC key: parameters, key bytes (a kind-16 MultiRoleHandler holding Bytes), the ID
 * requirement and the output prefix derived from them.
 */
public final class CmacKey extends CryptoKey {
    public final CmacParameters parameters;
    public final MultiRoleHandler keyBytes;
    public final Integer idRequirement;
    public final byte[] outputPrefix;

    private CmacKey(CmacParameters parameters, MultiRoleHandler keyBytes, Integer idRequirement, byte[] outputPrefix) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
        this.outputPrefix = outputPrefix;
    }

    /**
     * Builds from a builder holding the CmacParameters, the key bytes in material and the ID
     * requirement in qualifier. TINK keys get the prefix 0x01 + ID, CRUNCHY and LEGACY keys 0x00 +
     * ID, NO_PREFIX keys none.
     */
    public static CmacKey build(ModelRequest builder) throws GeneralSecurityException {
        CmacParameters parameters = (CmacParameters) builder.parameters;
        if (parameters == null || builder.material == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        MultiRoleHandler secret = (MultiRoleHandler) builder.material;
        Integer idRequirement = (Integer) builder.qualifier;
        Bytes bytes = secretOf(secret);
        if (parameters.keySizeBytes != bytes.size()) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        checkIdRequirement(parameters.hasIdRequirement(), idRequirement);
        byte[] prefix;
        if (parameters.variant == KeyPrefixType.NO_PREFIX_0) {
            prefix = new byte[0];
        } else {
            byte first = parameters.variant == KeyPrefixType.TINK_0 ? (byte) 1 : (byte) 0;
            prefix = ByteBuffer.allocate(5).put(first).putInt(idRequirement).array();
        }
        return new CmacKey(parameters, secret, idRequirement, prefix);
    }

    public byte[] getKeyBytes() {
        return secretOf(keyBytes).toByteArray();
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

/*
 * Converts Tink's proto OutputPrefixType to the KeyPrefixType used by CmacParameters; RAW maps to
 * NO_PREFIX_0, and the other three map by name.
 */
package unnamed;

import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

/**
 * Maps a serialized key's output prefix type to the AES-CMAC variant.
 */
public final class CmacVariantMapper {
    private CmacVariantMapper() {
    }

    public static KeyPrefixType fromPrefixKind(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case TINK:
                return KeyPrefixType.TINK_0;
            case CRUNCHY:
                return KeyPrefixType.CRUNCHY_0;
            case LEGACY:
                return KeyPrefixType.LEGACY_0;
            case RAW:
                return KeyPrefixType.NO_PREFIX_0;
            default:
                // UNKNOWN_PREFIX ends here and is refused with a GeneralSecurityException giving
                // its number.
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
        }
    }
}

package unnamed;

import java.security.GeneralSecurityException;

/**
 * Builds the primitive (for example a MAC) that a key of one type is used through.
 */
public interface Session2 {
    Object createPrimitive(CryptoKey key) throws GeneralSecurityException;
}

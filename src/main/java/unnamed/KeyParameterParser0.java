package unnamed;

import java.security.GeneralSecurityException;

/**
 * Parses a serialized key into a key object.
 */
public interface KeyParameterParser0 {
    CryptoKey parseParameters(KeySerializationBase serialization) throws GeneralSecurityException;
}

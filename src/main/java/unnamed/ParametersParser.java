package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.Serialization;

import java.security.GeneralSecurityException;

/**
 * Parses a serialized Tink key (a ProtoKeySerialization) back into a Key object.
 */
public interface ParametersParser {
    Key parseParameters(Serialization input) throws GeneralSecurityException;
}

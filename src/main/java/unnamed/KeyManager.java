/*
 * Contract for turning key data into a primitive and reporting its classes.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyManager {
    Object getPrimitive(CryptoHolder keyData) throws GeneralSecurityException;

    Class getPrimitiveClass();

    Class getKeyClass();
}

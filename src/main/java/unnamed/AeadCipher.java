/*
 * Declares authenticated encryption and decryption of byte arrays bound to associated data; only
 * encrypt declares a checked exception.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface AeadCipher {
    public byte[] encrypt(byte[] data, byte[] associatedData) throws GeneralSecurityException;

    public byte[] decrypt(byte[] data, byte[] associatedData);
}

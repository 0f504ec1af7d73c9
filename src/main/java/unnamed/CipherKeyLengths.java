/*
 * The static setup fills two local maps for DES-EDE3 and the three AES OIDs: block sizes in bytes
 * and key sizes in bits. Instances only forward their factories and error handler to
 * EncryptedStreamReader, and resolveCipherParams always throws ClassCastException.
 */
package unnamed;

import java.util.HashMap;

public final class CipherKeyLengths extends EncryptedStreamReader {
    static {
        HashMap keySizes = new HashMap<>();
        HashMap blockSizes = new HashMap<>();
        ObjectIdentifier desEde3 = OidConstants2.DES_EDE3;
        // DES-EDE3 uses 8-byte blocks; every AES variant uses 16.
        blockSizes.put(desEde3, 8);
        ObjectIdentifier aes128 = OidConstants2.AES128;
        Integer sixteen = 16;
        blockSizes.put(aes128, sixteen);
        ObjectIdentifier aes192 = OidConstants2.AES192;
        blockSizes.put(aes192, sixteen);
        ObjectIdentifier aes256 = OidConstants2.AES256;
        blockSizes.put(aes256, sixteen);
        // Key sizes are in bits; DES-EDE3 and AES-192 share the boxed 192.
        Integer keySize192 = 192;
        keySizes.put(desEde3, keySize192);
        keySizes.put(aes128, 128);
        keySizes.put(aes192, keySize192);
        keySizes.put(aes256, 256);
    }

    @Override
    public final ViewRunnable resolveCipherParams(Subscription subscription) {
        throw new ClassCastException();
    }

    public CipherKeyLengths(PrimaryFactory primary, PrimaryFactory secondary, ErrorHandler errorHandler) {
        super(primary, secondary, errorHandler);
    }
}

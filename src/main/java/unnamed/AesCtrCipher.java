/*
 * Holds an AES key and an IV length, and runs a Cipher from the shared static pool in encrypt or
 * decrypt mode. The constructor checks the key and IV sizes once, and crypt reinitializes the
 * pooled cipher on every call.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrCipher {



    public AesCtrCipher(int ivSize, byte[] keyValue) throws GeneralSecurityException {

        // Construction goes on only when HashUtils.isFipsCompatible(2) holds.
        if (HashUtils.isFipsCompatible(2)) {
            KeyValidators.validateAesKeySize(keyValue.length);
            this.key = new SecretKeySpec(keyValue, "AES");
            this.blockSize = ((Cipher) AesCtrCipher.cipherPool.get()).getBlockSize();

            // With a 16-byte block, IV sizes 12 to 16 pass. The throw null ends construction even
            // if the failure call returns.
            if (ivSize < 12 || ivSize > this.blockSize) {
                Unreachable.fail("invalid IV size");
                throw null;
            }
            this.ivSize = ivSize;



            return;
        }
        Unreachable.fail("Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
        throw null;
    }


    public final void crypt(byte[] inputData, int offset, int length, byte[] outputData, int outputOffset, byte[] ivValue, boolean enc) throws GeneralSecurityException {
        Cipher cipher = (Cipher)AesCtrCipher.cipherPool.get();

        // The IV is zero-padded to a full block.
        byte[] iv = new byte[this.blockSize];
        // ivValue needs at least ivSize bytes, and any bytes past that are ignored.
        System.arraycopy(ivValue, 0, iv, 0, this.ivSize);

        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec key1 = this.key;
        // Modes 1 and 2 are Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE.
        if (enc) {
            cipher.init(1, key1, ivParameterSpec);
        } else {
            cipher.init(2, key1, ivParameterSpec);
        }
        // outputData must hold length bytes starting at outputOffset.
        if (cipher.doFinal(inputData, offset, length, outputData, outputOffset) != length) {
            Unreachable.fail("stored output's length does not match input's length");
        }

    }

    public static final ObjectPool3 cipherPool;

    static {
        ObjectPool3 cfg = new ObjectPool3(0);
        cipherPool = cfg;
    }

    public final int blockSize;
    public final int ivSize;

    public final SecretKeySpec key;

}

package unnamed;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The MAC of an AES-CMAC key: the tag is the key's output prefix followed by the first tagSize
 * bytes of AES-CMAC over the data (legacy keys MAC the data plus one zero byte).
 */
public final class CmacPrimitive {
    private final CmacKey key;

    public CmacPrimitive(CmacKey key) {
        this.key = key;
    }

    public byte[] computeMac(byte[] data) {
        CMac mac = new CMac(new AESEngine());
        mac.init(new KeyParameter(key.getKeyBytes()));
        mac.update(data, 0, data.length);
        if (key.parameters.isLegacy()) {
            mac.update((byte) 0);
        }
        byte[] full = new byte[mac.getMacSize()];
        mac.doFinal(full, 0);
        byte[] prefix = key.outputPrefix;
        byte[] tag = Arrays.copyOf(prefix, prefix.length + key.parameters.tagSizeBytes);
        System.arraycopy(full, 0, tag, prefix.length, key.parameters.tagSizeBytes);
        return tag;
    }

    public void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
        if (!MessageDigest.isEqual(computeMac(data), mac)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }
}
